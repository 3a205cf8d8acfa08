/*
 * Runnable that stores a parsed experiment response in the decision service by passing its groups,
 * version and sign to saveExperiments. After that save, it sets the beta groups taken from the
 * paired experiment object. Both inputs are fixed at construction.
 */
package com.alibaba.ut.abtest.event.internal;

import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentResponseData;

class ExperimentDataEventListener$1 implements Runnable {
    public final ExperimentResponseData response;
    public final ExperimentData experiment;

    public ExperimentDataEventListener$1(ExperimentResponseData response,
            ExperimentData experiment) {
        this.response = response;
        this.experiment = experiment;
    }

    @Override
    public final void run() {
        ABContext.getInstance()
                .getDecisionService()
                .saveExperiments(
                        response.groups,
                        response.version,
                        response.sign);
        ABContext.getInstance()
                .getDecisionService()
                .setBetaExperimentGroups(experiment.getBetaExperimentGroups());
    }
}
