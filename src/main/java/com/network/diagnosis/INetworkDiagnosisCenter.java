package com.network.diagnosis;

/**
 * A network diagnosis center that NetworkDiagnosis creates by reflection and initializes once.
 */
public interface INetworkDiagnosisCenter {
    void initialize();
}
