/*
 * Sorts SurveyAnswer items by ascending ordering; arguments that are not SurveyAnswer throw
 * ClassCastException.
 */
package com.zalravia.core.data.model

import java.util.Comparator

public class SurveyPercentagesComparator<T> : Comparator<Any?> {
    public override fun compare(first: Any?, second: Any?): Int = compareValues((first as SurveyAnswer).ordering,
        (second as SurveyAnswer).ordering)
}
