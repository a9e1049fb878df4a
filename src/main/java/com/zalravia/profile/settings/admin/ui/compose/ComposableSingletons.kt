/*
 * Holds forty-four composable function values for the compose button screen as fields of one
 * Kotlin object. Each value is built by ComposableLambdaFactory.composableLambdaInstance from an
 * integer key, the flag false and the INSTANCE of a matching block class. Forty-three take a
 * LazyItemScope receiver, which fits item content in a lazy list, and the last takes InnerPadding
 * instead. All fields are set in declaration order the first time the object is touched, and after
 * that each getLambdaN method only reads back its field. Because the fields are public mutable
 * vars, whatever a caller stores in one is what later getter calls return.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ComposableLambdaFactory
import unnamed.InnerPadding

// Shared composable lambda instances of the compose button screen, each created once under its own key.
object `ComposableSingletons$ComposeButtonScreenKt` {

    /**
     * Kotlin initializes an object's properties once, in declaration order, on first access to the
     * object. Reading this field from anywhere therefore also builds lambda2 through lambda44 in
     * the same step. The as cast is checked only against Function3, because generic arguments are
     * erased at runtime. A block class whose real receiver is not LazyItemScope would pass here
     * and fail later, with ClassCastException, when the value is invoked.
     */
    @JvmField
    var lambda1: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-957051301, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-1$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda2: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-825820348, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-2$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Each entry passes its own integer literal as the first argument, and no two of the
     * forty-four are equal. When adding an entry, pick a literal not used elsewhere here, and
     * leave existing literals as they are, so that this distinctness still holds.
     */
    @JvmField
    var lambda3: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1812038691, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-3$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * INSTANCE of the block class is read once, here, while the object initializes. The field
     * keeps whatever object INSTANCE held at that moment, and nothing re-reads it on later getter
     * calls.
     */
    @JvmField
    var lambda4: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(154930434, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-4$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Being var, this field can be replaced at runtime by Kotlin or Java code, and nothing in this
     * object guards the write. The field is not volatile, so a replacement made on one thread gets
     * no visibility guarantee from this object for a read on another thread.
     */
    @JvmField
    var lambda5: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1502177823, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-5$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda6: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1135681216, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-6$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda7: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-521427041, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-7$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda8: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(2116431998, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-8$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda9: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(459323741, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-9$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Ten entries in, the pattern is fixed: the field name, the number in the block class name and
     * the getter name all carry the same number. Keep the three in step when renumbering or
     * inserting, or a getter will hand back a different entry than its name suggests.
     */
    @JvmField
    var lambda10: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1197784516, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-10$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda11: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-2120388670, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-11$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda12: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(517470369, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-12$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda13: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1139637888, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-13$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda14: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1498221151, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-14$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda15: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-158887106, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-15$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda16: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1815995363, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-16$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda17: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(821863676, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-17$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda18: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-835244581, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-18$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda19: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1802614458, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-19$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda20: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(145506201, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-20$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda21: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1951137085, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-21$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Fields lambda1 to lambda43 share one declared type, so any of them can be assigned to
     * another or passed where another is expected. Type checking will not catch a swap between two
     * of them, and only their keys and block classes tell them apart.
     */
    @JvmField
    var lambda22: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(686721954, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-22$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda23: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-970386303, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-23$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda24: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1667472736, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-24$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda25: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(10364479, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-25$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda26: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1646743778, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-26$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda27: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(991115261, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-27$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda28: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-665992996, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-28$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda29: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1971866043, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-29$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda30: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(314757786, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-30$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda31: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1781885500, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-31$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda32: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(855973539, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-32$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Every call passes false as the second argument, the same for all forty-four entries. Only
     * the key and the block class vary from one field to the next.
     */
    @JvmField
    var lambda33: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-801134718, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-33$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda34: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1836724321, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-34$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda35: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(179616064, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-35$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda36: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1477492193, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-36$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda37: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1160366846, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-37$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda38: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-496741411, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-38$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda39: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(2141117628, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-39$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda40: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(484009371, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-40$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda41: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-1612633915, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-41$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    @JvmField
    var lambda42: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(1025225124, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-42$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * This is the last of the LazyItemScope entries; lambda44 below differs in receiver type. A
     * new item-content entry should keep LazyItemScope and take the next free number in its field
     * name, its block class name and its getter.
     */
    @JvmField
    var lambda43: Function3<LazyItemScope, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-631883133, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-43$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * This is the only entry whose first parameter is InnerPadding rather than LazyItemScope. It
     * cannot stand in for the button lambdas, and they cannot stand in for it.
     */
    @JvmField
    var lambda44: Function3<InnerPadding, Composer, Int, Unit> = ComposableLambdaFactory.composableLambdaInstance(-825554992, false, `ComposableSingletons$ComposeButtonScreenKt$lambda-44$1`.INSTANCE) as Function3<InnerPadding, Composer, Int, Unit>

    /**
     * Returns the field's current value on each call, with no caching and no construction of its
     * own. The instance itself was made during object initialization, so from Kotlin this is the
     * same as reading lambda1 directly.
     */
    fun getLambda1(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda1
    }

    /**
     * If lambda2 has been reassigned, this returns the new value. The getter reads the field on
     * every call rather than a copy taken at start-up.
     */
    fun getLambda2(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda2
    }

    fun getLambda3(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda3
    }

    fun getLambda4(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda4
    }

    fun getLambda5(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda5
    }

    fun getLambda6(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda6
    }

    fun getLambda7(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda7
    }

    fun getLambda8(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda8
    }

    fun getLambda9(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda9
    }

    /**
     * The returned Function3 is invoked with a LazyItemScope, a Composer and an Int, in that
     * order, and returns Unit. The Int carries whatever the caller passes, since nothing in this
     * object supplies it.
     */
    fun getLambda10(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda10
    }

    fun getLambda11(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda11
    }

    fun getLambda12(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda12
    }

    fun getLambda13(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda13
    }

    fun getLambda14(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda14
    }

    /**
     * The field and this getter are both public, so Java callers can use either one. From Kotlin
     * they are two routes to one storage slot: a write through the field is seen by the getter,
     * and the getter cannot write.
     */
    fun getLambda15(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda15
    }

    fun getLambda16(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda16
    }

    fun getLambda17(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda17
    }

    fun getLambda18(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda18
    }

    fun getLambda19(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda19
    }

    fun getLambda20(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda20
    }

    fun getLambda21(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda21
    }

    /**
     * No getter checks for null. The declared type is non-null and initialization always assigns a
     * value, so a null here can only come from a Java write to the public field.
     */
    fun getLambda22(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda22
    }

    fun getLambda23(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda23
    }

    fun getLambda24(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda24
    }

    fun getLambda25(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda25
    }

    fun getLambda26(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda26
    }

    fun getLambda27(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda27
    }

    fun getLambda28(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda28
    }

    fun getLambda29(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda29
    }

    fun getLambda30(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda30
    }

    fun getLambda31(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda31
    }

    fun getLambda32(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda32
    }

    fun getLambda33(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda33
    }

    fun getLambda34(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda34
    }

    fun getLambda35(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda35
    }

    /**
     * Like the other getters, this takes no arguments and has no side effect. Calling it
     * repeatedly, or from several places in the screen, hands out the same stored object each time
     * unless the field was replaced in between.
     */
    fun getLambda36(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda36
    }

    fun getLambda37(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda37
    }

    fun getLambda38(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda38
    }

    fun getLambda39(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda39
    }

    fun getLambda40(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda40
    }

    fun getLambda41(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda41
    }

    fun getLambda42(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda42
    }

    /**
     * Returns the last LazyItemScope entry. Code that walks the item lambdas by number ends here,
     * because the next getter has a different return type.
     */
    fun getLambda43(): Function3<LazyItemScope, Composer, Int, Unit> {
        return lambda43
    }

    /**
     * The return type is the InnerPadding form. Its result cannot be assigned to a variable of the
     * LazyItemScope type used by the other forty-three getters, so code that collects them into
     * one typed list has to handle this one separately.
     */
    fun getLambda44(): Function3<InnerPadding, Composer, Int, Unit> {
        return lambda44
    }
}
