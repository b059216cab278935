/*
 * Application listener whose create opens the Instructions screen, handing it this game so later
 * screens can switch through it.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;

/**
 * The game that the screens are handed. It opens on the instructions.
 */
public class JalneTorGame extends Game {
    @Override
    public void create() {
        setScreen(new Instructions(this));
    }
}
