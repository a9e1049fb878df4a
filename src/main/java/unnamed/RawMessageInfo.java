/*
 * Plain holder for a protobuf message's schema data: syntax, initialization flag, default
 * instance, field descriptors and object offsets, exposed through getters. The arrays are returned
 * as the stored references, so callers share them with this object.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.FieldInfo;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.ProtoSyntax;

public final class RawMessageInfo implements MessageSchemaInfo {
    public ProtoSyntax syntax;
    public boolean initialized;
    public int[] objectOffsets;
    public FieldInfo[] fields;
    public MessageLite defaultInstance;

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public ProtoSyntax getSyntax() {
        return this.syntax;
    }

    public int[] getObjectOffsets() {
        return this.objectOffsets;
    }

    public FieldInfo[] getFieldsArray() {
        return this.fields;
    }

}
