/*
 * Supplies LocalStore instances by reading a context, a name and a version from three providers.
 * get builds a new store from fresh provider values on every call, and newInstance does the same
 * for values passed directly.
 */
package unnamed;

import android.content.Context;

public final class StoreFactory implements q93<LocalStore> {
  public final Provider2<Context> contextProvider;

  public final Provider2<String> nameProvider;

  public final Provider2<Integer> versionProvider;

  public StoreFactory(Provider2<Context> contextProvider, Provider2<String> nameProvider,
      Provider2<Integer> versionProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public LocalStore get() {
    // The Integer version is unboxed to int here, so a null from versionProvider throws
    // NullPointerException.
    return newInstance(contextProvider.get(), nameProvider.get(), versionProvider.get());
  }

  public static StoreFactory create(Provider2<Context> contextProvider,
      Provider2<String> nameProvider, Provider2<Integer> versionProvider) {
    return new StoreFactory(contextProvider, nameProvider, versionProvider);
  }

  public static LocalStore newInstance(Context context, String name, int version) {
    return new LocalStore(context, name, version);
  }
}
