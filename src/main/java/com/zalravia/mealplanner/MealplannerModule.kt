/*
 * Groups every Realm model class of this library into one Realm library module.
 */
package com.zalravia.mealplanner

import io.realm.annotations.RealmModule

@RealmModule(allClasses = true, library = true)
public class MealplannerModule
