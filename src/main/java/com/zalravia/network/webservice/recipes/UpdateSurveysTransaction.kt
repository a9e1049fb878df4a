/*
 * Stores fetched surveys and then sets each stored survey's current and voted flags from local
 * data. Chosen answers are marked and their counts raised. Finally, surveys that are not current
 * today are dropped.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.app.zalravia.models.SurveyAnswer
import com.zalravia.core.data.model.Survey
import unnamed.RealmInstance

internal class UpdateSurveysTransaction(private val surveys: List<Survey?>,
                                        private val votedIds: List<String?>,
                                        private val chosenIds: List<String>) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        transactionRealm.insertOrUpdate(surveys)
        transactionRealm.where(Survey::class.java).findAll().forEach { survey: Survey? ->
            survey!!.isCurrent = survey.isToday
            survey.isVoted = votedIds.contains(survey.id)
            val answers = survey.answers
            if (answers != null) {
                for (answer: SurveyAnswer in answers) {
                    if (chosenIds.contains(answer.id)) {
                        // Each answer whose id is in chosenIds is marked chosen and its count goes
                        // up by one, for example from 4 to 5. This applies to every stored survey
                        // each time the transaction runs.
                        answer.isChoosen = true
                        answer.setCount(answer.count + 1)
                    }
                }
            }
        }
        // This runs after the flags are set, so it removes only surveys whose isToday was false.
        transactionRealm.where(Survey::class.java).equalTo("isCurrent", false).findAll().deleteAllFromRealm()
    }

}
