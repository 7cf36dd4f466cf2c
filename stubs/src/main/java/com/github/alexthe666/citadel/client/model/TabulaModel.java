// Stand-in for Citadel's TabulaModel (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.container.TabulaModelContainer;

import java.util.Map;

public class TabulaModel extends AdvancedEntityModel {
    protected TabulaModel() {
    }
    public TabulaModel(TabulaModelContainer p0) {
    }
    public TabulaModel(TabulaModelContainer p0, ITabulaModelAnimator p1) {
    }
    public void bob(AdvancedModelBox p0, float p1, float p2, boolean p3, float p4, float p5) {
    }
    public void chainFlap(AdvancedModelBox[] p0, float p1, float p2, double p3, float p4, float p5) {
    }
    public void chainSwing(AdvancedModelBox[] p0, float p1, float p2, double p3, float p4, float p5) {
    }
    public void chainWave(AdvancedModelBox[] p0, float p1, float p2, double p3, float p4, float p5) {
    }
    public void faceTarget(float p0, float p1, float p2, AdvancedModelBox... p3) {
    }
    public AdvancedModelBox getCube(String p0) {
        return null;
    }
    public Map<String,AdvancedModelBox> getCubes() {
        return new java.util.HashMap<>();
    }
    public void resetToDefaultPose() {
    }
}
