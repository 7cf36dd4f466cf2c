// Stand-in for Citadel's TabulaModelHandler (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.container.TabulaModelContainer;

import java.io.IOException;
import java.io.InputStream;

public class TabulaModelHandler {
    public static final TabulaModelHandler INSTANCE = null;
    protected TabulaModelHandler() {
    }
    public TabulaModelContainer loadTabulaModel(InputStream p0) throws IOException {
        return null;
    }
}
