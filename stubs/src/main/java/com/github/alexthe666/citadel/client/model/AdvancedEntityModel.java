// Stand-in for Citadel's AdvancedEntityModel (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicEntityModel;
import net.minecraft.world.entity.Entity;

public class AdvancedEntityModel<T extends Entity> extends BasicEntityModel<T> {
    protected AdvancedEntityModel() {
    }
}
