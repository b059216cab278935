/*
 * Shows the end-of-round screen: a background image, the stored best score, the last round's
 * score, and Re-try and Exit buttons on a 480×800 stage. show builds every resource and routes
 * input to the stage. resize works out a letterboxed GL viewport that render applies each frame.
 * Re-try replaces this screen with a fresh MainFlow, and hiding the screen frees what show made.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameOver implements Screen {
    Game g;
    Image img;
    private TextureAtlas atlas;
    private Skin skin;
    private Stage stage;
    private TextButton buttonPlay,buttonExit;
    private BitmapFont white, black;
    public static BitmapFont font, shadow;
    Label.LabelStyle style;
    Label label_hs,label_s;
    private int WIDTH = 480;
    private int HEIGHT = 800;
    private SpriteBatch batch;
    MainFlow flow;
    //background
    Texture background;
    TextureRegion bckregion;
    OrthographicCamera camera;
    int viewportWidth, viewportHeight, viewportY, viewportX;
    Viewport viewport;
    public GameOver(JalneTorGame g) {
        this.g = g;
    }

    @Override
    public void resize(int width, int height) {
        // Fits 480×800 inside the window and centres it. For 1080×1920 the scale is min(2.25, 2.4)
        // = 2.25, giving 1080×1800 at x 0, y 60.
        Vector2 size = Scaling.fit.apply(WIDTH, HEIGHT, width, height);
        viewportX = (int) (width - size.x) / 2;
        viewportY = (int) (height - size.y) / 2;
        viewportWidth = (int) size.x;
        viewportHeight = (int) size.y;
        Gdx.gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        camera.setToOrtho(true, viewportWidth, viewportHeight);
    }

    @Override
    public void dispose() {
        // black and shadow are never assigned in this class, hence the null checks. font is static
        // and is replaced on every show.
        batch.dispose();

        stage.dispose();
        atlas.dispose();
        skin.dispose();
        white.dispose();
        if (black != null) black.dispose();
        font.dispose();
        if (shadow != null) shadow.dispose();
        background.dispose();

    }

    @Override
    public void show() {
        batch = new SpriteBatch();

        stage = new Stage(new FitViewport(WIDTH, HEIGHT));
        camera = new OrthographicCamera();
        // The viewport fields are filled only by resize, which the Game calls right after show and
        // which resets this camera.
        camera.setToOrtho(true, viewportWidth, viewportHeight);
        camera.update();
        white = new BitmapFont(Gdx.files.internal("font/white.fnt"), true);
        // Fonts are loaded flipped and given a negative y scale; font ends up at 0.48 across by
        // -0.8 down.
        white.setScale(0.5f, -0.5f);
        font = new BitmapFont(Gdx.files.internal("font/text.fnt"), true);
        font.setScale(WIDTH / 1000f, -HEIGHT / 1000f);
        style = new Label.LabelStyle(font, Color.WHITE);
        // Both scores come from MainFlow's static state, so MainFlow.show must already have opened
        // its preferences. The score is the timer rounded to two places.
        label_hs = new Label("Highscore "+MainFlow.getHighScore(), style);
        label_hs.setPosition(WIDTH / 8, (float) (HEIGHT / 1.05));
        label_hs.setScale(50f, 50f);
        label_s =new Label("Score "+MainFlow.getTimer(), style);
        label_s.setPosition(WIDTH / 8, (float) (HEIGHT / 1.13));
        label_s.setScale(50f, 50f);

        skin = new Skin();
        atlas = new TextureAtlas("button.pack.pack");
        skin.addRegions(atlas);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();

        buttonStyle.up = skin.getDrawable("button");
        buttonStyle.down = skin.getDrawable("buttonpressed");
        buttonStyle.font = white;
        buttonStyle.fontColor = Color.BLACK;
        buttonPlay = new TextButton("Re-try", buttonStyle);
        // Integer division gives 160×80 buttons: Re-try at (240, 100) and Exit at (60, 100) in
        // stage units.
        buttonPlay.setWidth(WIDTH / 3);
        buttonPlay.setHeight(HEIGHT / 10);
        buttonPlay.setPosition(WIDTH / 2, HEIGHT / 8);

        buttonExit=new TextButton("Exit",buttonStyle);
        buttonExit.setWidth(WIDTH / 3);
        buttonExit.setHeight(HEIGHT / 10);
        buttonExit.setPosition(WIDTH / 8, HEIGHT / 8);
        buttonExit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                Gdx.app.exit();
            }

        });
        buttonExit.pad(15);

        buttonPlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                getNewScreen();
            }

        });
        // The stage must be the input processor, or the buttons never receive clicks.
        Gdx.input.setInputProcessor(stage);
        background = new Texture(Gdx.files.internal("BG_final.png"));
        img = new Image(background);
        img.setFillParent(true);
        // Added first so the labels and buttons draw over the background.
        stage.addActor(img);
        stage.addActor(label_hs);
        stage.addActor(label_s);
        stage.addActor(buttonPlay);
        stage.addActor(buttonExit);

    }

    private void getNewScreen() {
        // Takes the running Game from the application listener. setScreen hides this screen, which
        // disposes it, and shows a new round with the timer reset to 0.
        Game game = (Game) Gdx.app.getApplicationListener();
        game.setScreen(new MainFlow(g));

    }

    @Override
    public void render(float delta) {
        // The letterbox rectangle from resize is set again every frame before the stage draws.
        Gdx.gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        camera.update();
        stage.act();
        stage.draw();

        batch.begin();
        batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Re-try opens a new MainFlow and exiting hides this screen, which is never shown again, so
        // it is released here.
        dispose();
    }

}
