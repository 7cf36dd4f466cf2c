// Stand-in for Citadel's TabulaModelContainer (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model.container;

public class TabulaModelContainer {
    protected TabulaModelContainer() {
    }
}
