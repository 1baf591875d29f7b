/*
 * Declares a Serializable contract with no behavior of its own: no-argument void hit methods, a
 * calculateSocre step, int score getters, and a string record id with its setter. Any
 * implementation and its scores can therefore be serialized together.
 */
package com.pingan.component.data.MicroExpress;

import java.io.Serializable;

public interface IExpressionScore extends Serializable {

    void hitAffinitye();

    void hitAngry();

    void hitIndifference();

    void hitTension();

    void hitConfidence();

    void hitDignified();

    void hitInsipid();

    void calculateSocre();

    int getAngryScore();

    int getAffinityScore();

    int getInfectionScore();

    int getQualityScore();

    int getIndifferenceScore();

    int getTensionScore();

    int getConfidenceScore();

    int getDignifiedScore();

    int getServiceScore();

    int getInsipidScore();

    String getIdMlnItrainQuesbankRecord();

    void setIdMlnItrainQuesbankRecord(String idMlnItrainQuesbankRecord);
}
