// Stand-in for Citadel's AdvancedModelBox (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;

public class AdvancedModelBox extends BasicModelPart {
    public String boxName;
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    protected AdvancedModelBox() {
    }
}
