/*
 * Drives the menus and non-game screens of a 176 by 208 pixel game, with paint drawing whatever
 * the static scene and subScene fields select and handleKey changing those fields and the flags
 * that paint reads. Scene 0 loads resources one step per paint call behind a progress bar, then
 * scene 1 waits for fire, scene 2 is the main menu with its text pages, scene 3 the pause menu,
 * scene 4 game over and scene 5 score submission. A menu choice is not taken on the key press:
 * fire starts bob's throw, the thrown item lands on the highlighted row, and the selector's hit
 * animation ending inside drawMenu sets subScene and GameCanvas state. Text pages are wrapped once
 * by wrapText during loading and paged by drawList, which records pageSize for the key handler's
 * page limits. Score fetch and submit start by building a ScoreManager with mode 0, 1 or 2, after
 * which paint follows progress through the boolean flags.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {

    /**
     * Kept so that leaving the hall of fame with the right soft key can close its input stream and
     * connection.
     */
    ScoreManager scoreManager;
    /**
     * Three slots filled by loadFonts during intro step 5; slot 0 is used for titles, menu items
     * and soft-key labels, slot 1 for body text, and slot 2 is loaded but not drawn here.
     */
    static BitmapFont[] fonts;
    /**
     * Created at intro step 7 and drawn twice per menu frame, once at each side of the highlighted
     * row; when its OPP2HIT animation reaches its last frame, drawMenu takes the highlighted
     * choice.
     */
    GameSprite selector;
    /**
     * Created at intro step 7; on fire it plays the throw that launches fallingItem.
     */
    GameSprite bob;
    /**
     * Non-null only while a thrown item is in flight; up, down and fire are ignored in the menus
     * until it lands.
     */
    GameSprite fallingItem;
    Image loadingImage;
    Image gameOverImage;

    static int timeLimit = 100;
    /**
     * 0 loading, 1 press-fire title, 2 main menu, 3 pause menu, 4 game over, 5 score submission;
     * static, so drawMenu and other classes read and set it directly.
     */
    static int scene = 0;
    /**
     * In scene 2 this is the index of the chosen mainMenuItems entry, so 1 to 6 select the help,
     * controls, top score, hall of fame, credits and exit screens, and 0 is the menu itself.
     */
    static int subScene = 0;
    /**
     * Highlighted row in whichever menu is showing; drawMenu copies it into subScene when a choice
     * completes.
     */
    static int selectedIndex = 0;
    /**
     * Counts loading steps 0 to 10; the green bar is 10 pixels wide per step, so it fills the
     * 100-pixel track at step 10.
     */
    int introStep = 0;
    /**
     * Vertical pixel offset added to the highlight bar and selector: set to -22 or 22 when the
     * selection moves and halved every menu frame, so the bar slides from the old row to the new
     * one.
     */
    int slideOffset;

    /**
     * Entry order matches the subScene numbers handled in paint; drawMenu rewrites entry 0 to
     * START or CONTINUE each frame.
     */
    final String[] mainMenuItems = {"START", "HELP", "CONTROLS", "TOP SCORE", "HALL OF FAME", "CREDITS", "EXIT"};
    /**
     * Pause menu: when chosen in scene 3, entry 0 resumes play, entry 1 starts a new game and
     * entry 2 returns to the main menu.
     */
    final String[] subMenuItems = {"CONTINUE 2 PLAY", "NEW GAME", "MAIN MENU"};

    /**
     * Lines per page, copied from the last drawList call; the down-key paging in handleKey divides
     * by it, so a page must have been drawn before paging.
     */
    int pageSize;
    /**
     * Current page of the text screen, reset to 0 whenever the right soft key leaves a scene 2
     * sub-screen.
     */
    int pageIndex;
    /**
     * Running baseline inside drawList, advanced by the line spacing after each line.
     */
    int textY;

    /**
     * Index 0 is help, 1 controls, 2 the hall of fame intro, 3 credits, 4 the submit prompt; '^'
     * marks a forced line break for wrapText, and each text ends in a non-space character, which
     * the final flush in wrapText needs.
     */
    public final String[] helpTexts = {
        "THE  LAST  TIME  PESTS  THREATENED  TO  OVERRUN THE  FARM,  SCARECROW  BOB  CAME  TO  THE  RESCUE  OF  THE  BESIEGED  CROPS.  BUT  THAT  WAS  NOT  THE  END.  THIS  TIME  THEY'RE  BACK  WITH  A  VENGEANCE,  AND  THE  ONLY  THING  THAT  STANDS  BETWEEN  THE  CROPS  AND  CERTAIN DESTRUCTION IS ONCE AGAIN THE HEROIC SCARECROW BOB. CAN YOU HELP HIM  STAVE  OFF  THE  INVASION  A  SECOND TIME?",
        "PRESS  5 / FIRE  TO  HIT A  PEST.  ^PRESS  2 / UP  TO  FIRE AMMO. ^PRESS 4 / LEFT TO MOVE LEFT. ^PRESS 6 / RIGHT TO MOVE RIGHT. ^COLLECT THE ^'IRON FIST' ^TO DESTROY A PEST ^WITH A SINGLE HIT.",
        "LIST  OF  TOP  10  PLAYERS AND  ^THEIR  SCORE. ^DOWNLOADING  DATA  MAY  TAKE  SOME  TIME.  ^THIS  FUNCTIONALITY  IS  AVAILABLE  ONLY  WITH  COMPATIBLE  HANDSETS  AND  OPERATOR  NETWORKS.",
        "BASH'EM ^^SUPPORT & INFORMATION : ^GAMES@STUDIO.EXAMPLE ^WWW.STUDIO.EXAMPLE  ^ <GAME STUDIO  PVT. LTD. ^^CREDITS : ^^CREATIVE DIRECTOR: ^ALEX MORGAN ^^CONCEPT : ^SAM TAYLOR ^^ART DIRECTOR : ^CHRIS  LEE ^^GRAPHICS : ^JORDAN  BLAKE ^^TEAM LEADER : ^CASEY HART ^^PROGRAMMING : ^RILEY STONE ^^TESTING : ^DREW PARKER.",
        "WANNA COMPETE WITH OTHER GAMERS? ^SUBMIT YOUR SCORE NOW ... ^^(NOTE: THIS FUNCTION IS AVAILABLE  ONLY WITH COMPATIBLE HANDSETS & OPERATOR NETWORKS.)"
    };

    /**
     * All five are replaced by wrapText results at intro step 3; until then they are empty.
     */
    public Vector helpLines = new Vector();
    public Vector controlsLines = new Vector();
    public Vector scoreLines = new Vector();
    public Vector creditsLines = new Vector();
    public Vector submitLines = new Vector();

    /**
     * scoreRequested is set by the left soft key in the hall of fame, fetchStarted ensures only
     * one mode-0 ScoreManager is built per request, and scoresReady switches the screen to the
     * rankings; this class only reads scoresReady and resets it to false.
     */
    boolean scoreRequested;
    boolean fetchStarted;
    boolean scoresReady;
    /**
     * scoreSubmitting and scoreSubmitted give the scene-5 states: both false is the prompt, only
     * scoreSubmitting is the wait, both true shows the result, with submitSuccess choosing success
     * or failure text.
     */
    boolean scoreSubmitting;
    boolean scoreSubmitted;
    boolean submitSuccess;

    /**
     * Frames already waited after a fetch request; the ScoreManager is built on the sixth frame,
     * after values 0 to 4 each add one, so "GETTING  SCORE" is drawn before the fetch starts.
     */
    int waitFrames = 0;
    /**
     * When true, the right soft key on the scene-5 prompt returns to the main menu instead of
     * building a mode-2 ScoreManager; every path that leaves scene 5 clears it.
     */
    boolean skipSubmit;

    /**
     * Only the loading image and an empty font array are set up here; everything else is loaded by
     * paint in scene 0.
     */
    public MenuScreen() {
        try
        {
            // A failed load is swallowed and leaves loadingImage null.
            loadingImage = Image.createImage("/intro/loading.png");
        }
        catch (Exception error) {

        }

        // Entries stay null until intro step 5, so nothing may draw text through fonts before
        // then.
        fonts = new BitmapFont[3];
    }

    /**
     * Renders one frame for the current scene; scene 0 also does one unit of loading work per
     * call, and scenes 2 and 3 may change scene state through drawMenu.
     */
    public final void paint(Graphics graphics) {
        
        switch (scene) {
            case 0:
                try {

                    // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner
                    // sits at the given point; the same anchor is used for every full-screen image
                    // below.
                    graphics.drawImage(loadingImage, 0, 0, 20);
                    // Each paint call performs at most one step, so the bar is redrawn between
                    // slow loads; steps 4, 8 and 9 load nothing and only advance the bar.
                    if (introStep == 0) {
                        ScoreManager.loadSettings();
                    } else if (introStep == 1) {
                        GameCanvas.arrowUpImage = Image.createImage("/intro/au.png");
                        GameCanvas.arrowDownImage = Image.createImage("/intro/ad.png");
                        Image.createImage("/intro/al.png");
                        Image.createImage("/intro/ar.png");
                    } else if (introStep == 2) {
                        GameCanvas.lockImage = Image.createImage("/intro/lock.png");
                    } else if (introStep == 3) {
                        // Wrapping needs GameCanvas.normalFont for width measurement; credits get
                        // a 140-pixel limit, the other texts 120.
                        helpLines = wrapText(helpTexts[0], 120);
                        controlsLines = wrapText(helpTexts[1], 120);
                        scoreLines = wrapText(helpTexts[2], 120);
                        creditsLines = wrapText(helpTexts[3], 140);
                        submitLines = wrapText(helpTexts[4], 120);
                    } else if (introStep == 5) {
                        loadFonts(0);
                        loadFonts(1);
                        loadFonts(2);
                    } else if (introStep == 6) {
                        // The null checks keep images that are already loaded when the loading
                        // scene runs again.
                        if(GameCanvas.backgroundImage == null)
                            GameCanvas.backgroundImage = Image.createImage("/game/bg.png");
                        if(GameCanvas.panel1Image == null)
                            GameCanvas.panel1Image = Image.createImage("/intro/panel1.png");
                    } else if (introStep == 7) {
                        // The menus in scenes 2 and 3 dereference these two sprites, so those
                        // scenes depend on this step having run.
                        selector = new GameSprite();
                        bob = new GameSprite();
                        selector.setState(GameSprite.OPP2WALK);
                        bob.setState(GameSprite.USERIDLE);
                        // bob idles at (68, 177) near the foot of the screen; the throw in
                        // handleKey moves it to y 174.
                        bob.posX = 68;
                        bob.posY = 177;
                    } else if (introStep == 10) {
                        GameCanvas.introImage = Image.createImage("/intro/intro.png");
                        if(GameCanvas.levelScreenImage == null)
                            GameCanvas.levelScreenImage = Image.createImage("/intro/level-screen.png");
                        if(GameCanvas.panel2Image == null)
                            GameCanvas.panel2Image = Image.createImage("/intro/panel2.png");
                    }

                    // White 100 by 6 track with the green fill drawn over it; at step 3 the fill
                    // is 30 pixels wide.
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(38, 190, 100, 6);
                    graphics.setColor(0, 255, 0);
                    graphics.fillRect(38, 190, 10 * introStep, 6);
                    // The frame that draws step 10 also finishes loading: the loading image is
                    // released and the title scene takes over on the next paint.
                    if (introStep < 10) {
                        introStep++;
                    } else {
                        loadingImage = null;
                        scene = 1;
                    }
                } catch (Exception exception) {
                    System.out.println("intro scene = " + scene + " Error = " + exception);
                }

                break;

            case 1:

                graphics.drawImage(GameCanvas.introImage, 0, 0, 20);
                // The clip is reset to the whole 176 by 208 screen around the prompt; x 88 is the
                // horizontal centre.
                graphics.setClip(0, 0, 176, 208);
                fonts[1].drawString(graphics, "PRESS FIRE", 88, 196, 1, true);
                graphics.setClip(0, 0, 176, 208);
                break;

            case 2:
                
                // The background is drawn at y 0 and y 104, half of the 208-pixel height, as the
                // backdrop for every scene-2 screen.
                graphics.drawImage(GameCanvas.backgroundImage, 0, 0, 20);
                graphics.drawImage(GameCanvas.backgroundImage, 0, 104, 20);

                switch (subScene) {
                    case 0:
                        // Main menu rows start at y 25 and are 22 pixels apart, so the seven items
                        // end at y 157.
                        drawMenu(graphics, mainMenuItems, 88, 25, selectedIndex);
                        break;
                    case 1:
                        
                        graphics.drawImage(GameCanvas.levelScreenImage, 0, 0, 20);
                        graphics.drawImage(GameCanvas.panel1Image, 0, 0, 20);
                        // Ten lines per page, 13 pixels apart from y 50, centred on x 88.
                        drawList(graphics, helpLines, 10, 13, 88, 50, pageIndex);
                        fonts[0].drawString(graphics, "HELP", 88, 12, 1, true);
                        fonts[0].drawString(graphics, "BACK", 132, 195, 2, true);
                        break;
                    case 2:
                        
                        graphics.drawImage(GameCanvas.levelScreenImage, 0, 0, 20);
                        graphics.drawImage(GameCanvas.panel1Image, 0, 0, 20);
                        drawList(graphics, controlsLines, 10, 13, 88, 50, pageIndex);
                        fonts[0].drawString(graphics, "CONTROLS", 88, 12, 1, true);
                        fonts[0].drawString(graphics, "BACK", 132, 195, 2, true);
                        break;
                    case 3:
                        
                        graphics.drawImage(GameCanvas.levelScreenImage, 0, 0, 20);
                        graphics.drawImage(GameCanvas.panel1Image, 0, 0, 20);
                        // The top-score screen is a single page, which is why the up and down keys
                        // do not page it.
                        ScoreManager.drawScores(graphics);
                        fonts[1].drawString(graphics, "NO.", 40, 60, 1, true);
                        fonts[1].drawString(graphics, "NAME", 85, 60, 1, true);
                        fonts[1].drawString(graphics, "SCORE", 130, 60, 1, true);
                        fonts[0].drawString(graphics, "TOP  SCORE", 88, 12, 1, true);
                        fonts[0].drawString(graphics, "BACK", 132, 195, 2, true);
                        break;
                    case 4:
                        
                        graphics.drawImage(GameCanvas.levelScreenImage, 0, 0, 20);
                        graphics.drawImage(GameCanvas.panel1Image, 0, 0, 20);
                        fonts[0].drawString(graphics, "HALL OF FAME", 88, 12, 1, true);
                        // Three states: before a request the intro text and the CONTINUE label
                        // show, after a request the waiting text shows and the fetch starts, and
                        // once scoresReady is true the rankings show.
                        if (!scoreRequested && !scoresReady) {
                            drawList(graphics, scoreLines, 10, 13, 88, 50, pageIndex);
                            
                        } else if (scoreRequested && !scoresReady) {
                            fonts[1].drawString(graphics, "GETTING  SCORE", 88, 104, 1, true);
                            if (waitFrames < 5) {
                                waitFrames++;
                            } else if (!fetchStarted) {
                                fetchStarted = true;
                                // Built only once thanks to fetchStarted, with mode 0; the waiting
                                // text stays until scoresReady becomes true.
                                scoreManager = new ScoreManager(this, 0);
                                
                            }

                        } else if (scoreRequested && scoresReady) {

                            ScoreManager.drawRankings(graphics);
                            fonts[1].drawString(graphics, "NO.", 30, 60, 1, true);
                            fonts[1].drawString(graphics, "NAME", 75, 60, 1, true);
                            fonts[1].drawString(graphics, "SCORE", 120, 60, 1, true);
                        }
                        // CONTINUE sits over the left soft key, which triggers the fetch, so it is
                        // hidden once scores have arrived.
                        if (!scoresReady) {
                            
                            fonts[0].drawString(graphics, "CONTINUE", 4, 195, 2, true);
                        }
                        fonts[0].drawString(graphics, "BACK", 132, 195, 2, true);
                        break;
                    case 5:
                        
                        graphics.drawImage(GameCanvas.levelScreenImage, 0, 0, 20);
                        graphics.drawImage(GameCanvas.panel1Image, 0, 0, 20);
                        drawList(graphics, creditsLines, 10, 13, 88, 50, pageIndex);
                        graphics.setFont(GameCanvas.boldFont);
                        graphics.setColor(0, 0, 0);
                        fonts[0].drawString(graphics, "CREDITS", 88, 12, 1, true);
                        
                        fonts[0].drawString(graphics, "BACK", 132, 195, 2, true);
                        break;
                    case 6:
                        // Exit confirmation on a black screen: the left soft key under YES sets
                        // GameCanvas.screenIndex to 2, the right soft key under NO returns to the
                        // main menu.
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, 176, 208);
                        fonts[1].drawString(graphics, "DO YOU REALLY WANT", 88, 94, 1, true);
                        fonts[1].drawString(graphics, "TO EXIT?", 88, 114, 1, true);
                        fonts[1].drawString(graphics, "YES", 4, 195, 2, true);
                        fonts[1].drawString(graphics, "NO", 152, 195, 2, true);
                        break;
                }
                break;

            case 3:

                graphics.drawImage(GameCanvas.backgroundImage, 0, 0, 20);
                graphics.drawImage(GameCanvas.backgroundImage, 0, 104, 20);
                switch (subScene) {
                    case 0:
                        // The pause menu rows start lower, at y 60, and only subScene 0 draws
                        // anything here.
                        drawMenu(graphics, subMenuItems, 88, 60, selectedIndex);
                        break;
                }
                break;
            case 4:
                
                try {
                    // Loaded on the first game-over frame. While this screen shows, currentLevel is
                    // forced to 1 on every frame.
                    if(gameOverImage == null)
                        gameOverImage = Image.createImage("/game/game-over.png");
                } catch (Exception error) {

                }

                graphics.drawImage(gameOverImage, 0, 0, 20);
                GameCanvas.currentLevel = 1;
                break;

            case 5:
                
                graphics.drawImage(GameCanvas.backgroundImage, 0, 0, 20);
                graphics.drawImage(GameCanvas.backgroundImage, 0, 104, 20);
                graphics.drawImage(GameCanvas.levelScreenImage, 0, 0, 20);
                // The prompt shows until YES starts a submit, then the waiting text, then the
                // result; a failure also offers TRY AGAIN on the left soft key.
                if (!scoreSubmitting && !scoreSubmitted) {
                    
                    drawList(graphics, submitLines, 10, 13, 88, 26, pageIndex);
                    graphics.setFont(GameCanvas.boldFont);
                    graphics.setColor(0, 0, 0);
                    fonts[0].drawString(graphics, "YES", 4, 195, 2, true);
                    fonts[0].drawString(graphics, "NO", 152, 195, 2, true);

                } else if (scoreSubmitting && !scoreSubmitted) {

                    graphics.setFont(GameCanvas.normalFont);
                    graphics.setColor(255, 0, 0);
                    fonts[1].drawString(graphics, "SUBMITTING SCORE", 88, 104, 1, true);

                } else if (scoreSubmitting && scoreSubmitted) {
                    
                    graphics.setFont(GameCanvas.normalFont);
                    graphics.setColor(255, 0, 0);
                    if (submitSuccess) {
                        fonts[1].drawString(graphics, "SCORE SUCCESSFULLY", 88, 104, 1, true);
                        fonts[1].drawString(graphics, "SUBMITTED.", 88, 116, 1, true);
                    } else {
                        fonts[1].drawString(graphics, "SCORE NOT", 88, 104, 1, true);
                        fonts[1].drawString(graphics, "SUBMITTED.", 88, 116, 1, true);
                        graphics.setFont(GameCanvas.boldFont);
                        graphics.setColor(0, 0, 0);
                        fonts[1].drawString(graphics, "TRY AGAIN", 4, 195, 2, true);
                        
                    }
                    fonts[1].drawString(graphics, "OK", 152, 195, 2, true);
                }

                break;
        }
    }

    /**
     * Applies one key press to the scene state; -1, -2, -5, -6 and -7 are device key codes paired
     * with number keys where noted, and key -6 acts on the label drawn at the left edge.
     */
    public final void handleKey(int keyCode) {
        switch (keyCode) {
            // Key -8 is consumed with no effect.
            case -8:
                break;
            case -7:
                
                //right soft key pressed 
                
                if (scene == 2) {

                    // Leaving the hall of fame closes any stream and connection of the fetch and
                    // clears all request flags, so the next visit starts again from the intro
                    // text; if a close throws, the rest of the try block is skipped but the flags
                    // are still reset.
                    if (subScene == 4) {
                        if (scoreManager != null) {
                            try {
                                if (scoreManager.input != null) {
                                    scoreManager.input.close();
                                    scoreManager.input = null;
                                }
                                if (scoreManager.connection != null) {
                                    scoreManager.connection.close();
                                    scoreManager.connection = null;
                                }
                                scoreManager = null;
                            } catch (Exception exception) {
                            }
                        }
                        waitFrames = 0;
                        scoresReady = false;
                        fetchStarted = false;
                        scoreRequested = false;
                    }

                    // Every right-soft press in scene 2 goes back to the main menu on page 0,
                    // which also makes it BACK on the text pages and NO on the exit prompt.
                    subScene = 0;
                    pageIndex = 0;

                } else if (scene == 5) {

                    // On the prompt (nothing started) or after a failed submit, the right key
                    // builds a mode-2 ScoreManager unless skipSubmit sends the player straight
                    // back to the main menu.
                    if (!scoreSubmitting && !scoreSubmitted || scoreSubmitting && scoreSubmitted && !submitSuccess) {
                        
                        if (!skipSubmit) {
                            scoreManager = new ScoreManager(this, 2);
                            
                        } else {
                            scene = 2;
                            subScene = 0;
                            selectedIndex = 0;
                            GameCanvas.screenIndex = 0;
                            skipSubmit = false;
                            scoreSubmitting = false;
                            scoreSubmitted = false;
                        }
                        
                        System.out.println("hall offame");

                    } else {

                        // After a successful submit, or during the wait, the right key opens the
                        // pause menu with the first row selected and clears the submit state.
                        scene = 3;
                        subScene = 0;
                        selectedIndex = 0;
                        GameCanvas.screenIndex = 0;

                        skipSubmit = false;

                        scoreSubmitting = false;
                        scoreSubmitted = false;
                        
                        System.out.println("out of fame");
                    }
                }

                break;

            case -6:

                // Key -6 starts a hall-of-fame fetch, confirms the exit prompt, or in scene 5
                // starts a submit.
                if (scene == 2) {
                    if (subScene == 4) {
                        // Only the flag is set here; the next paint calls run the wait and create
                        // the ScoreManager.
                        if (!scoreRequested) {
                            scoreRequested = true;
                        }
                    } else if (subScene == 6) {
                        GameCanvas.screenIndex = 2;
                    }
                } else if (scene == 3) {
                    if (subScene == 6) {
                        GameCanvas.screenIndex = 2;
                    }
                } else if (scene == 5) {
                    // Allowed on the prompt (YES) and after a failure (TRY AGAIN); a submit
                    // already waiting or successful is not restarted.
                    if ((!scoreSubmitting && !scoreSubmitted) || (scoreSubmitting && scoreSubmitted && !submitSuccess)) {
                        scoreSubmitting = true;

                        scoreManager = new ScoreManager(this, 1);
                    }
                }

                break;
            // Fire falls through to the 5 key so both share one handler. Down
            // with 8 and up with 2 are paired the same way below.
            case -5:
            
                //fire pressed
            case Canvas.KEY_NUM5:
                // Fire on the title screen enters the main menu; nothing is chosen yet.
                if (scene == 1) {
                    scene = 2;
                } else if (scene == 2) {
                    if (subScene == 0) {
                        // A throw starts only when no item is in flight and the selector is not
                        // already blinking, so one choice is handled at a time.
                        if ((fallingItem == null) && (selector.state != GameSprite.OPP2HIT)) {
                            bob.setState(GameSprite.USERTHROW);
                            bob.posY = 174;
                        }
                    }
                    // Runs on every fire press in scene 2 while gameInProgress is 0, whatever the
                    // sub-screen.
                    if (GameCanvas.gameInProgress == 0) {
                        GameScreen.onMenu = true;
                        GameScreen.inGame = false;
                    }
                } else if (scene == 3) {
                    if (subScene == 0) {
                        if ((fallingItem == null) && (selector.state != GameSprite.OPP2HIT)) {
                            bob.setState(GameSprite.USERTHROW);
                            bob.posY = 174;
                        }
                    }

                } else if (scene == 4) {

                    // Fire on the game-over screen opens the submit prompt and releases the image,
                    // which paint reloads on the next game over.
                    scene = 5;
                    gameOverImage = null;
                }
                break;

            case -2:
               
                //down key pressed
                
            case Canvas.KEY_NUM8:
                // Navigation is locked while a throw or a selection blink is running, and before
                // intro step 7 has created the selector.
                if ((fallingItem == null) && (selector != null) && (selector.state != GameSprite.OPP2HIT)) {
                    if (scene == 2) {
                        if (subScene == 0) {
                            // Moving down wraps from the last row to the first; slideOffset -22
                            // puts the bar back on the old row for the first frame, e.g. going
                            // from row 2 to 3 at startY 25 draws the bar at 25 - 11 + 66 - 22 =
                            // 58, row 2's spot.
                            if (selectedIndex < mainMenuItems.length - 1) {
                                selectedIndex++;
                            } else {
                                selectedIndex = 0;
                            }
                            slideOffset = -22;
                        } else if (subScene == 1) {
                            // The last page index is (lines - 1) / pageSize, so 23 lines at 10 per
                            // page allow pages 0 to 2.
                            if (pageIndex < ((helpLines.size() - 1) / pageSize)) {
                                pageIndex++;
                            }
                        } else if (subScene == 2) {
                            if (pageIndex < ((controlsLines.size() - 1) / pageSize)) {
                                pageIndex++;
                            }
                        } else if (subScene == 4) {
                            // Paging here follows the intro text even when the rankings are shown.
                            if (pageIndex < ((scoreLines.size() - 1) / pageSize)) {
                                pageIndex++;
                            }
                        } else if (subScene == 5) {
                            if (pageIndex < ((creditsLines.size() - 1) / pageSize)) {
                                pageIndex++;
                            }
                        }
                    } else if (scene == 3) {
                        if (subScene == 0) {
                            if (selectedIndex < subMenuItems.length - 1) {
                                selectedIndex++;
                            } else {
                                selectedIndex = 0;
                            }
                            slideOffset = -22;
                        }
                    }
                }
                break;

            case -1:
                
                //up key pressed
            case Canvas.KEY_NUM2:
                if ((fallingItem == null) && (selector != null) && (selector.state != GameSprite.OPP2HIT)) {

                    if (scene == 2) {
                        if (subScene == 0) {
                            // Moving up sets a +22 slide; wrapping from the first row to the last
                            // jumps without a slide.
                            if (selectedIndex > 0) {
                                selectedIndex--;
                                slideOffset = 22;
                            } else {
                                selectedIndex = mainMenuItems.length - 1;

                            }
                        } else if ((subScene == 1) || (subScene == 2) || (subScene == 4) || (subScene == 5)) {
                            // The top-score screen, subScene 3, is left out because it has a
                            // single page.
                            if (pageIndex != 0) {
                                pageIndex--;
                            }
                        }
                    } else if (scene == 3) {
                        if (subScene == 0) {
                            if (selectedIndex > 0) {
                                selectedIndex--;
                                slideOffset = 22;
                            } else {
                                selectedIndex = subMenuItems.length - 1;

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds one BitmapFont from a sheet image and five parallel tables: entry i of each table
     * gives the same glyph's character code, width, height and top-left cell position in the
     * sheet, so all five tables need the same length and order.
     */
    static final void loadFonts(int fontIndex) {
        if (fontIndex == 0) {
            
            byte[] glyphChars = {
                65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
                48, 49, 50, 51, 52, 53, 54, 55, 56, 57
            };
            
            int[] glyphXs = {
                0, 10, 19, 28, 38, 47, 56, 65, 74, 80, 87, 96, 105, 116, 81, 89,
                0, 7, 17, 25, 34, 43, 52, 64, 73, 82,
                0, 8, 14, 22, 30, 39, 47, 55, 64, 73
            };
            
            int[] glyphYs = {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 23, 23,
                11, 11, 11, 11, 11, 11, 11, 11, 11, 11,
                23, 23, 23, 23, 23, 23, 23, 23, 23, 23
            };
            
            byte[] glyphWidths = {
                10, 10, 9, 10, 9, 9, 9, 10, 7, 8,
                10, 10, 12, 9, 9, 9, 8, 11, 9,
                10, 10, 10, 13, 10, 10, 9, 9,
                7, 9, 9, 10, 9, 9, 10, 10, 10
            };
            
            byte[] glyphHeights = {
                10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                10, 10, 10, 10, 10, 10, 11, 11, 10, 10,
                10, 10, 10, 10, 10, 10,
                10, 10, 10, 10, 10, 10, 10, 10, 10, 10
            };
            
            // The last two arguments equal the 176 by 208 screen size used throughout this class.
            fonts[0] = new BitmapFont("/intro/menu-font.png", (byte) 10, glyphChars, glyphWidths, glyphHeights, glyphXs, glyphYs, (byte) 36, (byte) 0, 176, 208);

        } else if (fontIndex == 1) {

            byte[] glyphChars = {
                65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
                48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 63, 38, 33, 91, 93, 42, 45, 35, 37, 36, 58, 59, 44, 95, 39, 64, 124, 46, 60, 47
            };
            
            int[] glyphXs = {
                0, 6, 13, 20, 27, 34, 41, 48, 55, 62, 69, 76, 83, 90, 97, 104, 111, 118,
                0, 6, 13, 20, 27, 34, 41, 48, 55, 62, 69, 76, 83, 90, 97, 104, 111, 118,
                0, 6, 13, 15, 18, 21, 27, 34, 40, 47, 53, 55, 58, 61, 68, 82, 92, 71, 74, 94
            };
            
            int[] glyphYs = {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 19, 20, 20, 20, 20, 20, 20
            };
            
            byte[] glyphWidths = {
                7, 8, 8, 8, 8, 8, 8, 8, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                7, 8, 3, 4, 4, 7, 8, 7, 8, 7, 3, 4, 4, 8, 4, 9, 3, 4, 9, 8
            };

            byte[] glyphHeights = {
                9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9,
                9, 9, 9, 9, 9, 9, 9, 9, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 8
            };
            
            // Fonts 1 and 2 are built from the same image and identical tables.
            fonts[1] = new BitmapFont("/intro/text.png", (byte) 9, glyphChars, glyphWidths, glyphHeights, glyphXs, glyphYs, (byte) 36, (byte) 0, 176, 208);

        } else if (fontIndex == 2) {

            byte[] glyphChars = {
                65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
                48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 63, 38, 33, 91, 93, 42, 45, 35, 37, 36, 58, 59,
                44, 95, 39, 64, 124, 46, 60, 47
            };

            int[] glyphXs = {
                0, 6, 13, 20, 27, 34, 41, 48, 55, 62, 69, 76, 83, 90, 97, 104, 111, 118,
                0, 6, 13, 20, 27, 34, 41, 48, 55, 62, 69, 76, 83, 90, 97, 104, 111, 118,
                0, 6, 13, 15, 18, 21, 27, 34, 40, 47, 53, 55, 58, 61, 68, 82, 92, 71, 74, 94
            };

            int[] glyphYs = {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 19, 20, 20, 20, 20, 20, 20
            };
            
            byte[] glyphWidths = {
                7, 8, 8, 8, 8, 8, 8, 8, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                7, 8, 3, 4, 4, 7, 8, 7, 8, 7, 3, 4, 4, 8, 4, 9, 3, 4, 9, 8
            };

            byte[] glyphHeights = {
                9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9,
                9, 9, 9, 9, 9, 9, 9, 9, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 8
            };
           
            fonts[2] = new BitmapFont("/intro/text.png", (byte) 9, glyphChars, glyphWidths, glyphHeights, glyphXs, glyphYs, (byte) 36, (byte) 0, 176, 208);
        }
    }

    /**
     * Draws one menu frame and runs the selection sequence: row i's text is at startY + i * 22,
     * the highlight bar at startY - 11 + i * 22 + slideOffset, and the selector at both ends of
     * the bar; when the selector's hit animation finishes, the choice is applied to the scene
     * state.
     */
    final void drawMenu(Graphics graphics, String[] menuItems, int x, int startY, int selectedIndex) {

        // This writes into whichever array is passed, so the first entry of the pause menu is
        // overwritten too.
        if (GameCanvas.gameInProgress == 0) {
            menuItems[0] = "START";
        } else if (GameCanvas.gameInProgress == 1) {
            menuItems[0] = "CONTINUE";
        }
        
        if (selector.state != GameSprite.OPP2HIT) {
            
            // With startY 25 and row 3 selected and no slide, the bar is drawn at y 80 and the
            // selector at y 86.
            graphics.drawImage(GameCanvas.panel1Image, 0, startY - 11 + selectedIndex * 22 + slideOffset, 20);
            selector.posY = startY - 5 + selectedIndex * 22 + slideOffset;

        } else {

            // During the hit animation the bar alternates between the two panel images on odd and
            // even frames, which makes the chosen row blink.
            if (selector.frameIndex % 2 == 1) {
                graphics.drawImage(GameCanvas.panel1Image, 0, startY - 11 + selectedIndex * 22 + slideOffset, 20);
            } else {
                graphics.drawImage(GameCanvas.panel2Image, 0, startY - 11 + selectedIndex * 22 + slideOffset, 20);
            }

            selector.posY = startY + selectedIndex * 22 + slideOffset - 10;
        }

        // The selector is drawn first at the left (x 4, or -2 while hit) and then at the right (x
        // 150, or 145), so one sprite serves both sides.
        if (selector.state != GameSprite.OPP2HIT) {
            selector.posX = 4;
        } else {
            selector.posX = -2;
        }

        selector.draw(graphics);

        if (selector.state != GameSprite.OPP2HIT) {
            selector.posX = 150;
        } else {
            selector.posX = 145;
        }

        if ((selector.state == GameSprite.OPP2HIT) && (selector.frameIndex == selector.frameCount)) {
            selector.frameIndex = selector.frameIndex - 1;
        }

        selector.frameTick--;
        selector.draw(graphics);

        // The hit animation's last frame commits the choice: in scene 3 row 0 resumes play, row 1
        // starts a new game and row 2 returns to the main menu; in scene 2 the row becomes
        // subScene and row 0 also switches GameCanvas.screenIndex to 1.
        if ((selector.state == GameSprite.OPP2HIT) && (selector.frameIndex == selector.frameCount - 1)) {
            if (scene == 3) {
                subScene = MenuScreen.selectedIndex;
                if (subScene == 0) {

                    GameCanvas.paused = false;
                    GameCanvas.screenIndex = 1;

                    if (GameCanvas.gameInProgress == 0) {
                        GameScreen.onMenu = true;
                        GameScreen.inGame = false;
                    }

                } else if (subScene == 1) {
                    GameScreen.onMenu = true;
                    GameCanvas.paused = false;
                    GameCanvas.screenIndex = 1;
                } else if (subScene == 2) {
                    MenuScreen.selectedIndex = 0;
                    subScene = 0;
                    scene = 2;

                }
            } else {
                subScene = MenuScreen.selectedIndex;
                GameCanvas.paused = false;
                if (subScene == 0) {
                    GameCanvas.screenIndex = 1;
                }
            }
            // Back to the walking state, so fire and navigation are accepted again.
            selector.setState(GameSprite.OPP2WALK);
        }

        int index = 0;
        while (index < menuItems.length) {
            // The selected row is drawn black with the bold font set, the other rows red with the
            // normal font.
            if (index == selectedIndex) {
                graphics.setColor(0, 0, 0);
                graphics.setFont(GameCanvas.boldFont);
            } else {
                graphics.setColor(255, 0, 0);
                graphics.setFont(GameCanvas.normalFont);
            }
            fonts[0].drawString(graphics, menuItems[index], x, startY + index * 22, 1, true);
            index++;
        }
        

        bob.draw(graphics);
        // On frame 3 of the throw, at tick 0, the item is spawned 22 pixels right of and 12 above
        // bob; when the throw's frames run out bob goes back to idle and moves down 13 pixels.
        if (bob.state == GameSprite.USERTHROW) {
            if ((bob.frameIndex == 3) && (bob.frameTick == 0)) {
                fallingItem = new GameSprite();
                fallingItem.setState(GameSprite.AMMO);
                fallingItem.initialOffset = -11;
                fallingItem.setPosition(bob.posX + 22, bob.posY - 12);

            } else if (bob.frameIndex == bob.frameCount) {
                bob.setState(GameSprite.USERIDLE);
                bob.posY = bob.posY + 13;
            }
        }

        // The item moves along moveParabolicDown each frame until it reaches the highlighted row.
        if (fallingItem != null) {
            fallingItem.moveParabolicDown();
            fallingItem.draw(graphics);

            // The thrown item ends its flight once its y reaches the highlighted row's band, 34 px
            // below the bar's top. It is then removed, and the selector switches to OPP2HIT from
            // frame 1, which starts the blinking that commits the choice below.
            if (fallingItem.posY <= startY - 11 + selectedIndex * 22 + slideOffset + 34) {
                fallingItem = null;
                selector.setState(GameSprite.OPP2HIT);
                selector.frameIndex = 1;
                
            }
        }

        // Integer halving toward zero eases the slide: -22, -11, -5, -2, -1, 0, so the bar settles
        // five frames after a move.
        if (slideOffset != 0) {
            slideOffset /= 2;
        }
    }

    /**
     * Draws one page of lines and the paging arrows; as a side effect it stores lineCount in
     * pageSize and leaves textY below the last line drawn.
     */
    public final void drawList(Graphics graphics, Vector lines, int lineCount, int lineSpacing, int x, int startY, int pageIndex) {
        
        // This is the last page index, not a page count: 23 lines at 10 per page give 2, and a
        // list of 10 lines or fewer gives 0, which hides both arrows.
        int totalPages = (lines.size() - 1) / lineCount;
        int startLine = pageIndex * lineCount;
        pageSize = lineCount;
        textY = startY;

        graphics.setColor(255, 0, 0);
        graphics.setFont(GameCanvas.normalFont);
        if (startLine + lineCount < lines.size()) {
            int index = startLine;
            while (index < startLine + lineCount) {
                fonts[1].drawString(graphics, lines.elementAt(index).toString(), x, textY, 1, true);
                textY = textY + (lineSpacing);
                index++;
            }
        } else {
            int index = startLine;
            while (index < lines.size()) {
                fonts[1].drawString(graphics, lines.elementAt(index).toString(), x, textY, 1, true);
                textY = textY + (lineSpacing);
                index++;
            }
        }
        if (totalPages != 0) {
            // Anchor 17 is Graphics.HCENTER | Graphics.TOP; the down arrow shows when a later page
            // exists, the up arrow when an earlier one does.
            if ((pageIndex >= 0) && (pageIndex < totalPages)) {
                graphics.drawImage(GameCanvas.arrowDownImage, 88, 193, 17);
            }
            if ((pageIndex > 0) && (pageIndex <= totalPages)) {
                graphics.drawImage(GameCanvas.arrowUpImage, 88, 185, 17);
            }
        }
    }

    // Splits text into lines narrower than maxWidth; '^' forces a line break.
    public final Vector wrapText(String text, int maxWidth) {
        
        // charBuffer holds the line being built and wordBuffer the current word.
        Vector result = new Vector(0);
        int textLength = text.length();
        int index = 0;
        StringBuffer charBuffer = new StringBuffer();
        StringBuffer wordBuffer = new StringBuffer();

        // Characters gather in wordBuffer until a space, which stays attached to the word; the
        // word then joins the current line if the line plus word measures under maxWidth - 10 in
        // the normal font, otherwise the line is emitted and the word starts the next one, e.g.
        // with maxWidth 120 every line must stay under 110 pixels.
        while (index < textLength) {
            char ch = text.charAt(index);
            index++;
            // A '^' emits the current line at once, so '^^' yields an empty line; a word not yet
            // ended by a space stays in wordBuffer across the break and joins the next line.
            if (ch == '^') {
                result.addElement(charBuffer.toString());
                charBuffer.delete(0, charBuffer.length());
            } else {
                if (ch != ' ') {
                    wordBuffer.append(ch);
                } else {
                    // A doubled space gives a word made of one space, so the source texts' double
                    // spaces survive inside the wrapped lines.
                    wordBuffer.append(ch);
                    if (GameCanvas.normalFont.stringWidth(new StringBuffer().append(charBuffer.toString()).append(wordBuffer.toString()).toString()) < maxWidth - 10) {
                        charBuffer.append(wordBuffer);
                        wordBuffer.delete(0, wordBuffer.length());
                    } else {
                        result.addElement(charBuffer.toString());
                        charBuffer.delete(0, charBuffer.length());
                        charBuffer.append(wordBuffer);
                        wordBuffer.delete(0, wordBuffer.length());
                    }
                }
            }
        }

        // Final flush of the word left after the last space: charAt(0) needs it non-empty, so the
        // text must not end with a space.
        if (GameCanvas.normalFont.stringWidth(new StringBuffer().append(charBuffer.toString()).append(wordBuffer.toString()).toString()) < maxWidth - 10) {
            if (wordBuffer.charAt(0) == '^') {
                wordBuffer.deleteCharAt(0);
            }
            charBuffer.append(wordBuffer);
            result.addElement(charBuffer.toString());
        } else {
            if (wordBuffer.charAt(0) == '^') {
                wordBuffer.deleteCharAt(0);
            }
            // If the last word does not fit, the current line is emitted and the word becomes a
            // line of its own.
            result.addElement(charBuffer.toString());
            result.addElement(wordBuffer.toString());
        }

        return result;
    }
}
