/*
 * Runs one round of the game: a background stage, a player moved by dragging, three enemies that
 * bounce around the window, and a running score. render counts frames into the static timer, draws
 * everything, and ends the round when the player overlaps any enemy. It then advances the enemies.
 * The best score lives in static preferences that show opens and GameOver also reads, so show must
 * run before any score is read.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Random;

public class MainFlow implements Screen, InputProcessor {
    Stage stage;
    float scrw = 1100;
    float scrh = 1930;
    OrthographicCamera camera;
    Texture texture, texture_tea;
    SpriteBatch batch;
    SpriteBatch score;
    BitmapFont font;
    float startTime, endtime;
    Player player;
    Enemy enemy1 ;
    Enemy enemy2 ;
    Enemy enemy3 ;
    /**
     * Static so GameOver can read it. The constructor resets it for each new round.
     */
    static double timer = 0;
    int tea_counter = 500;
    /**
     * Read once, when the class is first loaded, so a later window resize does not change player
     * or enemy sizes.
     */
    private static int CHAR_HEIGHT = Gdx.graphics.getHeight();
    private static int CHAR_WIDTH = Gdx.graphics.getWidth();
    Random random;
    ShapeRenderer sr;
    int pos = 1;
    AutoMove atmove;
    float counter;
    private static int WIDTH = 480;
    private static int HEIGHT = 800;
    Game game;
    Sprite image;
    TextureRegion test;
    Sprite sprite, sprite_tea;
    Texture img;
    Image img1;
    Texture img2;
    int cup_w_pos, cup_h_pos;

    public static Preferences prefs;

    public MainFlow(Game g) {
        timer = 0;
        game = g;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Every fifth frame adds 0.1, so at 60 frames per second the score rises by 1.2 each
        // second.
        counter++;
        if (counter % 5 == 0) {
            timer += 0.1;
        }


        stage.act();
        stage.draw();
        camera.update();


        batch.setProjectionMatrix(camera.combined);
        score.setProjectionMatrix(camera.combined);
        sr.setProjectionMatrix(camera.combined);
        batch.begin();
        player.draw(batch);
        enemy1.draw(batch);
        enemy2.draw(batch);
        enemy3.draw(batch);
        if(player.getBounds().overlaps(enemy1.getBounds()) ||
                player.getBounds().overlaps(enemy2.getBounds())||
                player.getBounds().overlaps(enemy3.getBounds()))
                {
                    // A new best score is written and flushed before GameOver is built, so that
                    // screen shows the updated value.
                    if(timer>getHighScore()) setHighScore((float) timer);
                    game.setScreen(new GameOver((JalneTorGame)game));
                }

        batch.end();
        score.setColor(1f, 0f, 0f, 1);
        score.begin();
        font.setColor(Color.WHITE);
        // Rounded to two places, for example 12.3400001 becomes 12.34, and drawn at (120, 100) in
        // window pixels under the y-down camera.
        font.draw(score, "" + ((double) Math.round(timer * 100)) / 100, WIDTH / 4, HEIGHT / 8);
        score.end();


        // Enemies move after drawing, so the overlap test above uses the rectangles recorded by
        // the previous frame's update.
        enemy1.update(counter);
        enemy2.update(counter);
        enemy3.update(counter);
    }

    @Override
    public void resize(int width, int height) {
        // Game.setScreen calls this after show, so the camera ends up y-down at window size, which
        // matches the pixel coordinates of touch events.
        camera.setToOrtho(true, width, height);
    }

    @Override
    public void show() {
        random = new Random();
        stage = new Stage(new FitViewport(WIDTH, HEIGHT));
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        prefs = Gdx.app.getPreferences("ModiGame");
        // The default of 0 is stored but not flushed; only setHighScore flushes.
        if(!prefs.contains("highscore"))
        {
            prefs.putFloat("highscore", 0.0f);
        }
        font = new BitmapFont(Gdx.files.internal("font/text.fnt"));
        // A negative y scale keeps the text upright under the y-down camera.
        font.setScale(1.5f, -1.5f);
        font.setColor(Color.WHITE);
        texture = new Texture(Gdx.files.internal("TAJ.png"));
            img1 = new Image(texture);
        img1.setFillParent(true);
        stage.addActor(img1);
        batch = new SpriteBatch();
        score = new SpriteBatch();
        sr = new ShapeRenderer();

        // Enemies start near three corners and the player at the origin. Each sprite is one eighth
        // of the window per side, so a 1080×1920 window gives 135×240.
        enemy1 = new Enemy(new Vector2(CHAR_WIDTH - 100, CHAR_HEIGHT - 100), new Vector2(CHAR_WIDTH / 8, CHAR_HEIGHT / 8),new Texture("kejru_enemy1.png"));
        enemy2 = new Enemy(new Vector2(CHAR_WIDTH - 100, 0f), new Vector2(CHAR_WIDTH / 8, CHAR_HEIGHT / 8),new Texture("RG.png"));
        enemy3 = new Enemy(new Vector2(0f, CHAR_HEIGHT - 100), new Vector2(CHAR_WIDTH / 8, CHAR_HEIGHT / 8),new Texture("sonia_1.png"));
        player = new Player(new Vector2(0f, 0f), new Vector2(CHAR_WIDTH / 8, CHAR_HEIGHT / 8));
        startTime = System.currentTimeMillis();
        Gdx.input.setInputProcessor(this);

    }


    @Override
    public void dispose() {
        // Frees every texture made in show, including those held by the enemies and the player.
        sr.dispose();
        score.dispose();
        batch.dispose();
        font.dispose();
        stage.dispose();
        texture.dispose();
        enemy1.texture.dispose();
        enemy2.texture.dispose();
        enemy3.texture.dispose();
        player.region.getTexture().dispose();
    }

    @Override
    public void hide() {
        // Game over hides this screen from inside render, which still draws after it, so the
        // release waits for the next frame. A new MainFlow is made for each run.
        Gdx.app.postRunnable(this::dispose);
    }

    public static void setHighScore(float val)
    {
        // flush writes the value to storage at once, so it survives the app closing.
        prefs.putFloat("highscore", val);
        prefs.flush();
    }

    public static float getHighScore()
    {
        return prefs.getFloat("highscore");
    }
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Returns true to mark the touch as handled; only drags move the player.
        return true;

    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return true;

    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Clamps the touch so the whole player stays inside the window. With width 1080 and size
        // 135, x is held between 0 and 945.
        if (screenX > (int) (Gdx.graphics.getWidth() - player.getSize().x)) screenX = (int) (Gdx.graphics.getWidth() - player.getSize().x);
        if (screenX < 0) screenX = 0;
        if (screenY > (int) (Gdx.graphics.getHeight() - player.getSize().y)) screenY = (int) (Gdx.graphics.getHeight() - player.getSize().y);
        if (screenY < 0) screenY = 0;
        player.update(screenX, screenY);
        return true;


    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    public int move(int pos) {
        return pos;
    }

    public static double getTimer() {
        // Rounds to two places: a timer of 7.0999999 gives 7.1.
        return ((double) Math.round(timer * 100)) / 100;
    }


}
