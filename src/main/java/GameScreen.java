/*
 * Runs one frame of a lane-defence game on each paint call, and reacts to key presses between
 * frames. paint branches on the static onMenu and inGame flags. The menu draws the level rows,
 * loading fetches images one step per call and then builds the lane vectors and the first wave,
 * and play moves, collides, scores and draws every sprite in a fixed order, ending with the top
 * panel. handleKey only changes state, such as mode flags, player state, level choice and pause,
 * and the next paint acts on it. Both methods share the lane vectors, shots, pickups, timers and
 * GameCanvas statics such as currentLevel, score and paused. collides does every box test,
 * spawnEnemy adds walkers to a lane, and drawPlayer advances the player's animation and launches
 * shots.
 */
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One GameScreen both advances and draws the game on each paint call. There are three modes: the
 * level menu (onMenu), loading (!onMenu && !inGame) and play (inGame). Levels run from 1 to 6. The
 * enemy in lane k walks in OPPkWALK, is knocked back in OPPkHIT and dies in OPPkBLAST. The player
 * stands in USERIDLE and is knocked down in USERBLINK. A shot is AMMO, and a pickup is BULLET while
 * falling and BULLETBURST once collected.
 */
public final class GameScreen
{
	/**
	 * Counts play frames since the level started. It is reset to 0 at the end of loading and when
	 * a level is won, and every timed event below (panel slide, ammo box, power-up, spawns, level
	 * end) is keyed off it with modulo or range tests. spawnEnemy treats 0 as "building a wave"
	 * and staggers the new enemies.
	 */
	static int frameCount = 0;
	/**
	 * Starts at 5 for each new game and carries over between levels. It drops when an enemy passes
	 * the bottom edge or a falling pickup hits the player, and a value below 1 ends the level as a
	 * loss.
	 */
	int lives = 5;
	/**
	 * Shots in stock. Collecting the ammo box adds one and each throw uses one, and the panel
	 * draws one icon per shot, seven per row.
	 */
	int ammoCount;
	/**
	 * Used two ways. While a wave is built it counts 1 to 5 so each new enemy gets a larger
	 * spawnDelay. During play from level 4 it counts the frames the ammo box has been flashing.
	 */
	int spawnTimer;
	/**
	 * 0 means no message. Setting it to 1 starts an on-screen message that stays while the value
	 * is between 1 and 14.
	 */
	int messageTimer;
	
	/**
	 * Vertical slide of the top panel, which is drawn at y = panelOffset - 64. Lowering doubles it
	 * 1, 2, 4, ... 64, stopping once it is at least 46, so at 64 the panel sits at y=0. Rising
	 * halves it back to 1, where only one pixel of the panel shows.
	 */
	int panelOffset = 1;
	/**
	 * Top-left corner of the falling power-up. powerY at -30 keeps it off screen, because the
	 * on-screen test requires powerY >= -20.
	 */
	int powerX;
	int powerY;
	
	//game images
	Image panelImage;
	Image grassImage;
	Image speedLinesImage;
	Image lifeImage;
	Image ammoImage;
	Image ammoShadowImage;
	Image userHeadImage;
	Image ammoFrame1Image;
	Image ammoFrame2Image;
	Image powerUpImage1;
	Image powerUpImage2;
	
	//game sprites
	GameSprite player = new GameSprite();
	/**
	 * Each lane loop stores its current enemy here while it processes that enemy.
	 */
	GameSprite lane1Enemy;
	GameSprite lane2Enemy;
	GameSprite lane3Enemy;
	GameSprite lane4Enemy;
	GameSprite lane5Enemy;
	/**
	 * Created on the first menu paint and then used as the corner decoration of the stepped
	 * loader. It is set to null when loading finishes, so the menu builds a new one on return.
	 * Loading phase 0 reads it without a null check, so the menu must be painted at least once
	 * first.
	 */
	GameSprite cursor;
	/**
	 * Loop variables for the shot and pickup enumerations. They are fields so that the nested
	 * loops in the lane sections can share them.
	 */
	GameSprite currentShot;
	GameSprite currentPickup;
	
	//the 5 lanes and vectors holding them 
	Vector lane1List;
	Vector lane2List;
	Vector lane3List;
	Vector lane4List;
	Vector lane5List;
	
	/**
	 * Thrown AMMO sprites that move up. They are created at load time only when the starting level
	 * is 4 or higher, or when play first reaches level 4.
	 */
	Vector shots;
	/**
	 * BULLET sprites dropped by enemies, which become BULLETBURST once collected.
	 */
	Vector pickups;
	
	//game flow flags
	static boolean onMenu = true;
	static boolean inGame = false;
	/**
	 * True while the top panel slides up or waits raised.
	 */
	boolean panelRising;
	/**
	 * True while the ammo box flashes at the bottom right. It can only be collected during this
	 * time.
	 */
	boolean flashing;
	/**
	 * Freezes play and shows the result screen until the select key is pressed.
	 */
	boolean levelOver;
	 
	/**
	 * 0 means no power-up. Collecting one sets it to 1, it then grows by one each frame, and it is
	 * cleared when frameCount reaches a multiple of 650. While it is non-zero, knocked-back
	 * enemies die and the player sprite flashes.
	 */
	int powerTimer;
	/**
	 * Chooses the message text: true for the ammo message, false for the power-up message.
	 */
	boolean ammoMessage;
	
	/**
	 * Current step of the stepped loader, from 0 to 10. One step runs per paint, so the loader
	 * takes eleven paints from 0% to starting play.
	 */
	int loadStep;
	/**
	 * Progress counter of the pie loader. It cycles 0 to 10 and back to 0, and each unit is 36
	 * degrees of the pie.
	 */
	int loadCounter;
	/**
	 * 0 selects the stepped loader with the panel and percentage. Any other value selects the pie
	 * loader, which only animates.
	 */
	int loadPhase;
	
	// One generator for the lanes of a wave: generators made in the same millisecond repeat.
	Random random = new Random();
	
	/**
	 * Draws one frame and, during loading and play, also advances the game state for that frame.
	 * All timing therefore depends on how often the canvas repaints, not on a clock.
	 */
	public final void paint(Graphics g)
	{
		if(onMenu)
		{
			//menu background
			g.drawImage(GameCanvas.backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
			// The background is drawn twice, at y=0 and y=104, to cover the 208-pixel-high screen
			// used by the clips below.
			g.drawImage(GameCanvas.backgroundImage,0,104,Graphics.TOP|Graphics.LEFT);
			
			//title
			MenuScreen.fonts[0].drawString(g, "SELECT  LEVEL",88,20,Graphics.HCENTER, true);
			
			//levels
			for(int i = 1; i<=6; i++)
			{
				// Each level row sits at y = 40 + 20*i, so level 1 is at y=60 and level 6 at
				// y=160.
				MenuScreen.fonts[0].drawString(g, "LEVEL "+i,60,40 + i * 20,2,true);
				
				// Resets the clip to the full 176x208 screen before the cursor and lock for this
				// row are drawn.
				g.setClip(0,0,176,208);
				
				//cursor
				if(i == GameCanvas.currentLevel)
				{
					// Four stars at offsets of 4 pixels left, up, right and down from (46,
					// 40+20*i) form a diamond beside the selected level.
					MenuScreen.fonts[2].drawString(g,"*",42,40 + i * 20,2,true);
					MenuScreen.fonts[2].drawString(g,"*",46,36 + i * 20,2,true);
					MenuScreen.fonts[2].drawString(g,"*",50,40 + i * 20,2,true);
					MenuScreen.fonts[2].drawString(g,"*",46,44 + i * 20,2,true);
				}
				
				//locked level
				if(i > GameCanvas.unlockedLevel)
					g.drawImage(GameCanvas.lockImage,44, 37 + i * 20,Graphics.TOP|Graphics.LEFT);
			}
			
			//back option
			MenuScreen.fonts[0].drawString(g, "MAIN  MENU ",90,196,2, true);
			// Restores the full-screen clip after the last font draw of the menu.
			g.setClip(0,0,176,208);
			
			// The menu paint that creates the sprite returns early, so the sprite first appears on
			// a later frame.
			if(cursor == null)
			{
				cursor = new GameSprite();
				cursor.setState(GameSprite.OPP2WALK);
				return;
			}
		}
		else if(!onMenu)
		{
			if(!inGame)//loading phase
			{
				g.drawImage(GameCanvas.backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.backgroundImage,0,104,Graphics.TOP|Graphics.LEFT);
				
				//which kind of load wheel to print
				if(loadPhase == 0)
				{
					//increasing load
					g.drawImage(GameCanvas.panel1Image,0,89,Graphics.TOP|Graphics.LEFT);
					// Shows 10% per completed step, for example 40% at loadStep 4.
					MenuScreen.fonts[1].drawString(g,""+10*loadStep+"%",88,101,Graphics.HCENTER,true);
					
					//downward corners
					cursor.posX = 4;
					// The same sprite is drawn twice per frame, once in each corner at y=97.
					// frameTick is lowered by one between the two draws.
					cursor.posY = 97;
					cursor.draw(g);
					
					cursor.posX = 152;
					cursor.frameTick--;
					cursor.draw(g);
				}
				else
				{
					//pie load
					g.setColor(255,0,0);
					// The arc starts at 90 degrees (twelve o'clock) and sweeps clockwise by 36
					// degrees per counter step. For example, loadCounter 5 fills -180 degrees, the
					// right half.
					g.fillArc(38,50,100,100,90,-36*loadCounter);
					
					g.setColor(0x000000);
					g.drawArc(38,50,100,100,0,360);
					
					g.setColor(0x000000);
					g.drawString("loading",88,90,Graphics.HCENTER | Graphics.TOP);
					g.drawString(""+10*loadCounter+"%",88,110,Graphics.HCENTER | Graphics.TOP);
				}
				
				// Each step loads only a few images, so no single paint blocks for long. Steps 3
				// and 6 to 9 only advance the percentage.
				if(loadPhase == 0)//increasing load wheel
				{
					// If an image fails to load, the exception skips the loadStep increment, so
					// the same step runs again on the next paint.
					try
					{
						// Puts the player at the left boundary (x=-7, which is the limit handleKey
						// checks) and on the ground row y=164.
						if(loadStep == 0)
						{
							if(player != null)
							{
								player.setState(GameSprite.USERIDLE);
								player.posX = -7;					
								player.posY = 164;
							}
							
							// Each image is loaded only while its field is null, so later games
							// reuse what an earlier loading fetched.
							if(panelImage == null)
								panelImage = Image.createImage("/game/panel.png");
						}
						else if(loadStep == 1)
						{
							if(grassImage == null)
								grassImage = Image.createImage("/game/grass.png");
								
							if(speedLinesImage == null)
								speedLinesImage = Image.createImage("/game/speed-lines.png");
								
							if(lifeImage == null)
								lifeImage = Image.createImage("/game/life.png");
						}
						else if(loadStep == 2)
						{			
							if(ammoImage == null)
								ammoImage = Image.createImage("/game/ammo.png");
							
							if(ammoShadowImage == null)
								ammoShadowImage = Image.createImage("/game/ammoShadow.png");
						}
						else if(loadStep == 3)
						{
							
						}
						else if(loadStep == 4)
						{
							if(userHeadImage == null)
								userHeadImage = Image.createImage("/game/user-head.png");
						}
						else if(loadStep == 5)
						{
							// Ammo box frames are needed only from level 4 and power-up images
							// only from level 3. Winning a level loads the same images if play
							// crosses those thresholds.
							if(GameCanvas.currentLevel >= 4)
							{
								if(ammoFrame1Image == null)
									ammoFrame1Image = Image.createImage("/game/amo1.png");
								if(ammoFrame2Image == null)
									ammoFrame2Image = Image.createImage("/game/amo2.png");
							}
							
							if(GameCanvas.currentLevel >= 3)
							{
								if(powerUpImage1 == null)
									powerUpImage1 = Image.createImage("/game/power-up1.png");
								if(powerUpImage2 == null)
									powerUpImage2 = Image.createImage("/game/power-up2.png");
							}
						}

						//moving to next load step
						if(loadStep < 10)
							loadStep++;
						else if(loadStep == 10)
						{
							// Reached on the eleventh step. From now on paint runs the play
							// branch.
							inGame = true;
							GameCanvas.paused = false;
							// The score starts from 0 for each new game and carries over between
							// levels.
							GameCanvas.score = 0;
							
							//reset for the next load
							loadStep = 0;
							
							//initializing essentials
													
							frameCount = 0;

							// State that must be fresh for a new game, not just a new level. Level
							// changes reset only frameCount and spawnTimer.
							lives = 5;
							ammoCount = 0;
							spawnTimer = 0;
							
							// New lane vectors discard any enemies left from an earlier game.
							lane1List = new Vector();
							lane2List = new Vector();
							lane3List = new Vector();
							lane4List = new Vector();
							lane5List = new Vector();
						
							panelOffset = 1;
							// The power-up starts parked off screen and inactive.
							powerY = -30;
							powerTimer = 0;
							
							// shots and pickups exist only from level 4. Every access to them sits
							// behind currentLevel >= 4.
							if(GameCanvas.currentLevel >= 4)
							{
								pickups = new Vector();
								shots = new Vector();
							}
							
							// Because cursor is now null, the next menu paint creates a fresh
							// sprite and returns before drawing it.
							cursor = null;//cuz it was used as load wheel corners till now
							
							//initial enemies
							for(int i = 1; i <= 5; i++)
							{
								// spawnTimer was reset to 0 above and frameCount is 0, so the five
								// enemies get spawnDelay 35, 70, 105, 140 and 175 in turn.
								spawnTimer++;
								{
									// Lane choice: level 1 uses lane 1 only, levels 2 and 3 use
									// lanes 1 to 3, and higher levels use all five. nextInt() % 3
									// lies in -2..2, so abs gives 0..2 and the lane is 1..3. For
									// example, -2 gives lane 3.
									if(GameCanvas.currentLevel == 1)
										spawnEnemy(1);
									else if(GameCanvas.currentLevel == 2 || GameCanvas.currentLevel == 3)
										spawnEnemy(1 + Math.abs(random.nextInt() % 3));
									else
										spawnEnemy(1 + Math.abs(random.nextInt() % 5));
								}
							}
						}
					}
					catch(Exception exc){System.out.println("Error in canvaschange=0, creating = " + loadStep);}
				}
				else if(loadPhase == 1)
				{
					try
					{
						// The pie loader only loops its progress. Nothing in this branch starts
						// play.
						if(loadCounter < 10)
							loadCounter++;
						else if(loadCounter == 10)
							loadCounter = 0;
					}
					catch(Exception exc){System.out.println("Error in canvaschange=1, nulling = " + loadCounter);}
				}
			}
			else if(inGame)//actual gameplay
			{
				// When paused or over, none of this runs, so nothing moves or is drawn by this
				// branch.
				if(!GameCanvas.paused && !levelOver)
				{
					frameCount++;
					// gameInProgress is 1 while play runs. handleKey sets it to 0 when the game ends.
					GameCanvas.gameInProgress = 1;
					
					// The panel rests fully raised at 1 until frameCount hits a multiple of 180,
					// then lowers. It rests fully lowered at 64 until a multiple of 60, then rises
					// again.
					if(panelRising)
					{
						if(panelOffset > 1)
							panelOffset = panelOffset >> 1;
						else
						{
							if(frameCount % 180 == 0)
								panelRising = false;
						}
					}
					else
					{
						if(panelOffset < 46)
							panelOffset = panelOffset << 1;
						else
						{
							if(frameCount % 60 == 0)
								panelRising = true;
						}
					}
					
					// Drawing order sets layering: background, grass, lane enemies 1 to 5,
					// pickups, shots, ammo box, power-up, player, message, and the top panel last.
					g.drawImage(GameCanvas.backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);//menu background
					g.drawImage(GameCanvas.backgroundImage,0,104,Graphics.TOP|Graphics.LEFT);//menu background
					g.drawImage(grassImage,0,184,Graphics.TOP|Graphics.LEFT);//grass
					
					//===========================list 1========================================
					Enumeration enm1;
					// After a removal the enumeration is rebuilt from the vector, so iteration
					// carries on from its first element.
					for(enm1 = lane1List.elements(); enm1.hasMoreElements(); )
					{
						lane1Enemy = (GameSprite)enm1.nextElement();
						
						if(lane1Enemy != null)
						{
							if(GameCanvas.currentLevel >= 4)
							{
								// Tests every current shot against this enemy before the enemy
								// moves.
								Enumeration shotEnum = shots.elements();
								while(shotEnum.hasMoreElements())
								{
									currentShot = (GameSprite)shotEnum.nextElement();
									
									//if enemy is alive, check collision with shots
									if(lane1Enemy.state != GameSprite.OPP1BLAST)
									{
										//checking for shot-enemy collision
										if(collides(currentShot.posX, currentShot.posY, 8, 8,
														lane1Enemy.posX, lane1Enemy.posY - 6, 30, 32))
										{
											// A walking enemy is lifted 7 pixels as it switches to
											// the blast. One already knocked back keeps its pinned
											// position.
											if(lane1Enemy.state != GameSprite.OPP1HIT)
												lane1Enemy.posY = lane1Enemy.posY - 7;
												
											lane1Enemy.setState(GameSprite.OPP1BLAST);
											// Once the enemy is in OPP1BLAST the state test above
											// fails for every other shot. Restarting the shot
											// enumeration therefore consumes at most one shot per
											// enemy per frame.
											shots.removeElement(currentShot);
											shotEnum = shots.elements();//re-syncing enum
										}
									}
								}
							}
								
							if(lane1Enemy.state == GameSprite.OPP1WALK)
							{
								lane1Enemy.moveLinear();
								
								lane1Enemy.draw(g);
								
								// From level 4, an enemy drops a pickup in the frame its posY
								// equals exactly 40. The continue skips the punch, bottom-edge and
								// touch checks for that enemy in that frame.
								if(GameCanvas.currentLevel >= 4)
									if(lane1Enemy.posY == 40)
									{
										GameSprite s = new GameSprite();
										s.setPosition(lane1Enemy.posX + 10, lane1Enemy.posY + 15);
										s.setState(GameSprite.BULLET);
										pickups.addElement(s);
										continue;
									}
								
								//checking for user-hit collision
								if(player.state == GameSprite.USERHIT)//player hitting
								{
									// A punch only lands on frames 5 and 6 of the USERHIT
									// animation, and only on enemies below y=130.
									if(player.frameIndex == 5 || player.frameIndex == 6)
									{
										if(lane1Enemy.posY > 130)
										{
											// The punch box is 20x12 at (posX+20, posY+8). With
											// the player at y=164 it covers y 172 to 184, and x
											// depends on the player's lane.
											if(collides(player.posX + 20, player.posY + 8, 
															20, 12, lane1Enemy.posX, lane1Enemy.posY, 
															30, 20))
											{
												// Lane-1 enemies have no wounded toggle, so every
												// punch knocks them back to a blast.
												lane1Enemy.setState(GameSprite.OPP1HIT);
												continue;
											}
										}
									}
								}
								
								// An enemy that passes the bottom edge costs one of the lives.
								// When that count reaches 0 the level is lost.
								if(lane1Enemy.posY > 208)//removing enemy which wont kill u
								{
									// The removal uses up a life.
									lane1List.removeElement(lane1Enemy);
									enm1 = lane1List.elements();
									lives--;
									continue;
								}
								else//checking for death collision
								{
									// Only a standing player can be knocked down. A player already
									// blinking, moving, punching or throwing is not tested here.
									if(player.state == GameSprite.USERIDLE)//player standing
									{
										if(collides(player.posX + 15, player.posY + 20, 
														15, 10, lane1Enemy.posX, lane1Enemy.posY, 
														20, 15))
										{
											player.setState(GameSprite.USERBLINK);
											// The one-pixel shift is undone in drawPlayer when the
											// blink ends, so posX returns to its lane position.
											player.posX = player.posX + 1;
										}
									}
								}
							}
							else if(lane1Enemy.state == GameSprite.OPP1HIT)
							{			
								// The knock-back is drawn with speed lines. Frames 0 and 2 pin the
								// enemy to y=110, and the final frame turns it into a blast.
								if(lane1Enemy.frameIndex == 0 || lane1Enemy.frameIndex == 2)
								{
									g.drawImage(speedLinesImage,lane1Enemy.posX + 5,lane1Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
									
									lane1Enemy.draw(g);
									lane1Enemy.posY = 110;								
								}
								else if(lane1Enemy.frameIndex == 1)
								{	
									g.drawImage(speedLinesImage,lane1Enemy.posX + 5,lane1Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
									g.drawImage(speedLinesImage,lane1Enemy.posX + 5,lane1Enemy.posY + 30,Graphics.TOP|Graphics.LEFT);
									
									lane1Enemy.draw(g);
								}
								else if(lane1Enemy.frameIndex == lane1Enemy.frameCount)
									lane1Enemy.setState(GameSprite.OPP1BLAST);
								else
								{
									lane1Enemy.draw(g);
									lane1Enemy.posY = 110;
								}
								
								continue;
							}
							else if(lane1Enemy.state == GameSprite.OPP1BLAST)
							{		
								lane1Enemy.draw(g);
								// The blast stays in the list, drawn each frame, until its
								// animation reaches frameCount.
								if(lane1Enemy.frameIndex == lane1Enemy.frameCount)
								{
									lane1List.removeElement(lane1Enemy);
									enm1 = lane1List.elements();
									// A lane-1 kill adds 50 to the score,
									// and kills in other lanes and collected pickups add 100.
									GameCanvas.score = GameCanvas.score + 50;
								}
							}
						}
					}
					
					//===========================list 2========================================
					Enumeration enm2;
					for(enm2 = lane2List.elements(); enm2.hasMoreElements(); )
					{
						lane2Enemy = (GameSprite)enm2.nextElement();
						
						if(lane2Enemy != null)
						{
							if(GameCanvas.currentLevel >= 4)
							{
								Enumeration shotEnum = shots.elements();
								while(shotEnum.hasMoreElements())
								{
									currentShot = (GameSprite)shotEnum.nextElement();
									
									//if enemy is alive, check collision with shots
									if(lane2Enemy.state != GameSprite.OPP2BLAST)
									{
										//checking for shot-enemy collision
										if(collides(currentShot.posX, currentShot.posY, 8, 8,
												lane2Enemy.posX, lane2Enemy.posY - 6, 20, 32))
										{
											// Lane-2 enemies shift 5 pixels right if they were
											// knocked back, or 1 pixel left if they were walking,
											// as they switch to the blast.
											if(lane2Enemy.state == GameSprite.OPP2HIT)
												lane2Enemy.posX = lane2Enemy.posX + 5;
											else
												lane2Enemy.posX = lane2Enemy.posX - 1;
												
											lane2Enemy.setState(GameSprite.OPP2BLAST);
											shots.removeElement(currentShot);
											shotEnum = shots.elements();//re-syncing enum
										}
									}
								}
							}
							
							if(lane2Enemy.state == GameSprite.OPP2WALK)
							{
								lane2Enemy.moveLinear();
								
								lane2Enemy.draw(g);
								
								if(GameCanvas.currentLevel >= 4)
									if(lane2Enemy.posY == 40)
									{
										GameSprite s = new GameSprite();
										s.setPosition(lane2Enemy.posX + 5, lane2Enemy.posY + 10);
										s.setState(GameSprite.BULLET);
										pickups.addElement(s);
										continue;
									}
									
								//checking for player-hit collision
								if(player.state == GameSprite.USERHIT)//player hitting
								{
									if(player.frameIndex == 5 || player.frameIndex == 6)
									{
										if(lane2Enemy.posY > 130)
										{
											if(collides(player.posX + 20, player.posY + 8, 
														20, 12, lane2Enemy.posX, lane2Enemy.posY, 
														20, 20))
											{
												// With no power-up, if wounded starts false, the
												// first punch sets it true and the enemy walks on
												// after the knock-back. The second punch sets it
												// false and the enemy dies.
												lane2Enemy.setState(GameSprite.OPP2HIT);
												// wounded flips only when no power-up is active.
												// Without a power-up, the outcome of each knock-back
												// alternates for the same enemy.
												if(powerTimer == 0)lane2Enemy.wounded = !lane2Enemy.wounded;
												continue;
											}
										}
									}
								}
								
								//checking for death collision
								if(player.state == GameSprite.USERIDLE)//player standing
								{
									if(collides(player.posX + 20, player.posY + 15, 
													20, 10, lane2Enemy.posX, lane2Enemy.posY, 
													20, 15))
									{
										player.setState(GameSprite.USERBLINK);
										player.posX = player.posX + 1;
										continue;
									}
								}
								
								// Here the life check runs after the touch check, and the loop is
								// not skipped after the removal.
								if(lane2Enemy.posY > 208)//removing enemy which wont kill u
								{
									lane2List.removeElement(lane2Enemy);
									enm2 = lane2List.elements();
									lives--;
								}
							}
							else if(lane2Enemy.state == GameSprite.OPP2HIT)
							{			
								// Frame 0 pins the enemy to y=100. Odd frames draw the image 5
								// pixels left and even frames 8 pixels left, and posX is restored
								// after each draw, so only the picture shakes.
								if(lane2Enemy.frameIndex == 0)
								{
									g.drawImage(speedLinesImage,lane2Enemy.posX,lane2Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
									
									lane2Enemy.draw(g);
									lane2Enemy.posY = 100;
								}
								else if(lane2Enemy.frameIndex == lane2Enemy.frameCount)
								{
									// While a power-up is active, a knocked-back enemy always
									// dies. Otherwise wounded decides whether it goes back to
									// walking (OPP2WALK) or dies.
									if(powerTimer != 0)
										lane2Enemy.wounded = false;
												
									// A surviving enemy walks on from y=100, moved 5 pixels right.
									if(lane2Enemy.wounded)
									{
										lane2Enemy.setState(GameSprite.OPP2WALK);
										lane2Enemy.posY = 100;
										lane2Enemy.posX = lane2Enemy.posX + 5;
									}
									else
									{
										lane2Enemy.setState(GameSprite.OPP2BLAST);
										lane2Enemy.posY = 100;
									}
								}
								else
								{
									if(lane2Enemy.frameIndex % 2 == 1)
									{
										if(lane2Enemy.frameIndex == 1)
										{
											g.drawImage(speedLinesImage,lane2Enemy.posX,lane2Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
											g.drawImage(speedLinesImage,lane2Enemy.posX,lane2Enemy.posY + 30,Graphics.TOP|Graphics.LEFT);
										}
										
										lane2Enemy.posX = lane2Enemy.posX - 5;
										lane2Enemy.draw(g);
										lane2Enemy.posX = lane2Enemy.posX + 5;
									}
									else if(lane2Enemy.frameIndex % 2 == 0)
									{
										lane2Enemy.posX = lane2Enemy.posX - 8;
										lane2Enemy.draw(g);		
										lane2Enemy.posX = lane2Enemy.posX + 8;		
									}
								}
								continue;
							}
							else if(lane2Enemy.state == GameSprite.OPP2BLAST)
							{
								// A finished blast in lanes 2 to 5 scores 100.
								lane2Enemy.draw(g);
									
								if(lane2Enemy.frameIndex == lane2Enemy.frameCount)
								{
									lane2List.removeElement(lane2Enemy);
									enm2 = lane2List.elements();
									GameCanvas.score = GameCanvas.score + 100;
								}
							}
						}
					}

					//===========================list 3========================================
					Enumeration enm3;
					for(enm3 = lane3List.elements(); enm3.hasMoreElements(); )
					{
						lane3Enemy = (GameSprite)enm3.nextElement();
						
						if(lane3Enemy != null)
						{
							if(GameCanvas.currentLevel >= 4)
							{
								Enumeration shotEnum = shots.elements();
								while(shotEnum.hasMoreElements())
								{
									currentShot = (GameSprite)shotEnum.nextElement();
									
									//if enemy is alive, check collision with shot
									if(lane3Enemy.state != GameSprite.OPP3BLAST)
									{
										//checking for shot-enemy collision
										if(collides(currentShot.posX, currentShot.posY, 8, 8,
												lane3Enemy.posX, lane3Enemy.posY, 21, 20))
										{
											// Lane-3 enemies shift 2 pixels right if knocked back,
											// or 1 pixel left if walking, before the blast.
											if(lane3Enemy.state == GameSprite.OPP3HIT)
												lane3Enemy.posX = lane3Enemy.posX + 2;
											else
												lane3Enemy.posX = lane3Enemy.posX - 1;
											
											lane3Enemy.setState(GameSprite.OPP3BLAST);
											shots.removeElement(currentShot);
											shotEnum = shots.elements();//re-syncing enum										
										}
									}
								}
							}
								
							if(lane3Enemy.state == GameSprite.OPP3WALK)
							{
								lane3Enemy.moveLinear();
								
								lane3Enemy.draw(g);
									
								if(GameCanvas.currentLevel >= 4)
									if(lane3Enemy.posY == 40)
									{
										GameSprite s = new GameSprite();
										s.setPosition(lane3Enemy.posX + 5, lane3Enemy.posY + 10);
										s.setState(GameSprite.BULLET);
										pickups.addElement(s);
										
										continue;
									}
									
								if(player.state == GameSprite.USERHIT)//player hitting
								{
									if(player.frameIndex == 5 || player.frameIndex == 6)
									{
										if(lane3Enemy.posY > 130)
										{
											// The punch box matches the other lanes. Lane 3's
											// enemy box is 20x20 at its own position.
											if(collides(player.posX + 20, player.posY + 8, 
													20, 12, lane3Enemy.posX, lane3Enemy.posY, 
													20, 20))
											{
												lane3Enemy.setState(GameSprite.OPP3HIT);
												if(powerTimer == 0)lane3Enemy.wounded = !lane3Enemy.wounded;
												continue;
											}
										}
									}
								}
								
								//checking for death collision
								if(player.state == GameSprite.USERIDLE)//player standing
								{
									if(collides(player.posX + 20, player.posY + 15, 
													20, 10, lane3Enemy.posX, lane3Enemy.posY, 
													20, 15))
									{
										player.setState(GameSprite.USERBLINK);
										player.posX = player.posX + 1;
										continue;
									}
								}
								
								if(lane3Enemy.posY > 208)//removing enemy which wont kill u
								{
									lane3List.removeElement(lane3Enemy);
									enm3 = lane3List.elements();
									lives--;
								}
							}
							else if(lane3Enemy.state == GameSprite.OPP3HIT)
							{			
								if(lane3Enemy.frameIndex == 0)
								{
									g.drawImage(speedLinesImage,lane3Enemy.posX + 3,
										lane3Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
										
									lane3Enemy.draw(g);
									lane3Enemy.posY = 100;
								}
								else if(lane3Enemy.frameIndex == 1)
								{
									g.drawImage(speedLinesImage,lane3Enemy.posX + 3,
										lane3Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
									g.drawImage(speedLinesImage,lane3Enemy.posX + 3,
										lane3Enemy.posY + 30,Graphics.TOP|Graphics.LEFT);
										
									lane3Enemy.draw(g);
								}
								else if(lane3Enemy.frameIndex == lane3Enemy.frameCount)
								{
									if(powerTimer != 0)
										lane3Enemy.wounded = false;
												
									if(lane3Enemy.wounded)
									{
										// A surviving lane-3 enemy walks on from y=104, moved 5
										// pixels right.
										lane3Enemy.posX = lane3Enemy.posX + 5;
										lane3Enemy.posY = 104;
										lane3Enemy.setState(GameSprite.OPP3WALK);
									}
									else
									{
										// A dying lane-3 enemy blasts at y=100, one pixel to the
										// right.
										lane3Enemy.setState(GameSprite.OPP3BLAST);
										lane3Enemy.posY = 100;
										lane3Enemy.posX = lane3Enemy.posX + 1;
									}
								}
								else
								{
									// Between frame 1 and the last frame, every frame is drawn.
									// Frame 2 also gets one speed line.
									if(lane3Enemy.frameIndex % 2 == 0)
									{
										if(lane3Enemy.frameIndex == 2)
											g.drawImage(speedLinesImage,lane3Enemy.posX + 3,
												lane3Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
										
										lane3Enemy.draw(g);
									
									}
									else 
										lane3Enemy.draw(g);
								}
								continue;
							}
							else if(lane3Enemy.state == GameSprite.OPP3BLAST)
							{
								lane3Enemy.draw(g);
								if(lane3Enemy.frameIndex == lane3Enemy.frameCount)
								{
									lane3List.removeElement(lane3Enemy);
									enm3 = lane3List.elements();
									GameCanvas.score = GameCanvas.score + 100;
								}
							}
						}
					}
					
					//===========================list 4========================================
					Enumeration enm4;
					for(enm4 = lane4List.elements(); enm4.hasMoreElements(); )
					{
						lane4Enemy = (GameSprite)enm4.nextElement();
						
						if(lane4Enemy != null)
						{
							if(GameCanvas.currentLevel >= 4)
							{
								Enumeration shotEnum = shots.elements();
								while(shotEnum.hasMoreElements())
								{
									currentShot = (GameSprite)shotEnum.nextElement();
									
									//if enemy is alive, check collision with shots
									if(lane4Enemy.state != GameSprite.OPP4BLAST)
									{
										//checking for shot-enemy collision
										if(collides(currentShot.posX, currentShot.posY, 8, 8,
												lane4Enemy.posX, lane4Enemy.posY - 2, 21, 30))
										{
											// Only a walking lane-4 enemy is shifted, 3 pixels
											// left and 4 up, before its blast.
											if(lane4Enemy.state == GameSprite.OPP4WALK)//still moving
											{
												lane4Enemy.posX = lane4Enemy.posX - 3;
												lane4Enemy.posY = lane4Enemy.posY - 4;
											}
											
											lane4Enemy.setState(GameSprite.OPP4BLAST);
											shots.removeElement(currentShot);
											shotEnum = shots.elements();//re-syncing enum										
										}
									}
								}
							}
							
							if(lane4Enemy.state == GameSprite.OPP4WALK)
							{
								lane4Enemy.moveLinear();
								
								lane4Enemy.draw(g);
								
								if(GameCanvas.currentLevel >= 4)
									if(lane4Enemy.posY == 40)
									{
										GameSprite s = new GameSprite();
										s.setPosition(lane4Enemy.posX + 6, lane4Enemy.posY + 15);
										s.setState(GameSprite.BULLET);
										pickups.addElement(s);
										continue;
									}
								
								//checking for player-hit collision
								if(player.state == GameSprite.USERHIT)//player hitting
								{
									if(player.frameIndex == 5 || player.frameIndex == 6)
									{
										if(lane4Enemy.posY > 130)
										{
											if(collides(player.posX + 20, player.posY + 8, 
													20, 12, lane4Enemy.posX, lane4Enemy.posY, 
													20, 20))
											{
												lane4Enemy.setState(GameSprite.OPP4HIT);
												
												if(powerTimer == 0)
													lane4Enemy.wounded = !lane4Enemy.wounded;
												
												continue;
											}
										}
									}
								}
								
								//checking for death collision
								if(player.state == GameSprite.USERIDLE)//player standing
								{
									// The enemy's touch box starts 5 pixels below its posY.
									if(collides(player.posX + 20, player.posY + 15, 
													20, 10, lane4Enemy.posX, lane4Enemy.posY + 5, 
													20, 15))
									{
										player.setState(GameSprite.USERBLINK);
										player.posX = player.posX + 1;
										continue;
									}
								}
								
								if(lane4Enemy.posY > 208)//removing enemy which wont kill u
								{
									lane4List.removeElement(lane4Enemy);
									enm4 = lane4List.elements();
									lives--;
								}
								
							}
							else if(lane4Enemy.state == GameSprite.OPP4HIT)
							{			
								// Frame 0 pins the enemy to y=110.
								if(lane4Enemy.frameIndex == 0)
								{
									g.drawImage(speedLinesImage,lane4Enemy.posX,lane4Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
										
									lane4Enemy.draw(g);
									lane4Enemy.posY = 110;
								}
								else if(lane4Enemy.frameIndex == 1)
								{
									g.drawImage(speedLinesImage,lane4Enemy.posX,lane4Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
									g.drawImage(speedLinesImage,lane4Enemy.posX,lane4Enemy.posY + 30,Graphics.TOP|Graphics.LEFT);
									
									// Frame 1 moves the enemy 3 pixels left and leaves it there. A
									// surviving enemy gets 3 pixels back when the knock-back ends.
									lane4Enemy.posX = lane4Enemy.posX - 3; 
									lane4Enemy.draw(g);
								}
								else if(lane4Enemy.frameIndex == 2)
								{
									g.drawImage(speedLinesImage,lane4Enemy.posX,lane4Enemy.posY + 10,Graphics.TOP|Graphics.LEFT);
									lane4Enemy.draw(g);
								}
								else if(lane4Enemy.frameIndex == lane4Enemy.frameCount)
								{
									if(powerTimer != 0)
										lane4Enemy.wounded = false;
												
									if(lane4Enemy.wounded)
									{
										lane4Enemy.posX = lane4Enemy.posX + 3;
										lane4Enemy.setState(GameSprite.OPP4WALK);
									}
									else
									{
										lane4Enemy.setState(GameSprite.OPP4BLAST);
										// A dying lane-4 enemy blasts one pixel up and to the
										// left.
										lane4Enemy.posX = lane4Enemy.posX - 1;
										lane4Enemy.posY = lane4Enemy.posY - 1;
									}
								}
								else
								{
									lane4Enemy.draw(g);
								}
								// Prints the knocked-back enemy's position to standard output on
								// every frame of its knock-back.
								System.out.println(" " + lane4Enemy.posX + " " + lane4Enemy.posY);
							}
							else if(lane4Enemy.state == GameSprite.OPP4BLAST)
							{
								lane4Enemy.draw(g);
								if(lane4Enemy.frameIndex == lane4Enemy.frameCount)
								{
									lane4List.removeElement(lane4Enemy);
									enm4 = lane4List.elements();
									GameCanvas.score = GameCanvas.score + 100;
								}
							}
						}
					}
					
					//===========================list 5========================================
					Enumeration enm5;
					for(enm5 = lane5List.elements(); enm5.hasMoreElements(); )
					{
						lane5Enemy = (GameSprite)enm5.nextElement();
						
						if(lane5Enemy != null)
						{
							if(GameCanvas.currentLevel >= 4)
							{
								Enumeration shotEnum = shots.elements();
								while(shotEnum.hasMoreElements())
								{
									currentShot = (GameSprite)shotEnum.nextElement();
									
									if(lane5Enemy.state != GameSprite.OPP5BLAST)
										if(collides(currentShot.posX, currentShot.posY, 8, 8,
												lane5Enemy.posX, lane5Enemy.posY, 20, 38))
										{
											// A walking lane-5 enemy moves 5 pixels left as it
											// switches to the blast, while a knocked-back one
											// keeps its place.
											if(lane5Enemy.state != GameSprite.OPP5HIT)
												lane5Enemy.posX = lane5Enemy.posX - 5;
											
											lane5Enemy.setState(GameSprite.OPP5BLAST);
											shots.removeElement(currentShot);
											shotEnum = shots.elements();//re-syncing enum									
										}
								}
							}
							
							if(lane5Enemy.state == GameSprite.OPP5WALK)
							{
								lane5Enemy.moveLinear();
								
								lane5Enemy.draw(g);
									
								if(GameCanvas.currentLevel >= 4)
									if(lane5Enemy.posY == 40)
									{
										GameSprite s = new GameSprite();
										s.setPosition(lane5Enemy.posX + 7, lane5Enemy.posY + 32);
										s.setState(GameSprite.BULLET);
										pickups.addElement(s);
										continue;
									}
								
								//checking for player-hit collision
								if(player.state == GameSprite.USERHIT)//player hitting
								{
									if(player.frameIndex == 5 || player.frameIndex == 6)
									{
										if(lane5Enemy.posY > 130)
										{
											// The punch targets a 16x16 box at (posX+5, posY+23),
											// the lower part of the lane-5 sprite.
											if(collides(player.posX + 20, player.posY + 8, 
													20, 12, lane5Enemy.posX + 5, lane5Enemy.posY + 23, 
													16, 16))
											{
												lane5Enemy.setState(GameSprite.OPP5HIT);
												if(powerTimer == 0)
													lane5Enemy.wounded = !lane5Enemy.wounded;
												continue;
											}
										}
									}
								}
								
								//checking for death collision
								if(player.state == GameSprite.USERIDLE)//player standing
								{
									// The touch box is 28x15, starting 10 pixels below posY.
									if(collides(player.posX + 20, player.posY + 15, 
													20, 10, lane5Enemy.posX, lane5Enemy.posY + 10, 
													28, 15))
									{
										player.setState(GameSprite.USERBLINK);
										player.posX = player.posX + 1;
										continue;
									}
								}
								
								if(lane5Enemy.posY > 208)//removing enemy which wont kill u
								{
									lane5List.removeElement(lane5Enemy);
									enm5 = lane5List.elements();
									lives--;
								}
								
							}
							else if(lane5Enemy.state == GameSprite.OPP5HIT)
							{			
								// Lane-5 speed lines start 25 pixels below posY and stack 20
								// pixels apart. Frame 0 pins the enemy to y=100.
								if(lane5Enemy.frameIndex == 0)
								{
									g.drawImage(speedLinesImage,lane5Enemy.posX + 3,lane5Enemy.posY + 25,Graphics.TOP|Graphics.LEFT);														
									lane5Enemy.draw(g);
									lane5Enemy.posY = 100;
								}
								else if(lane5Enemy.frameIndex == 1)
								{
									g.drawImage(speedLinesImage,lane5Enemy.posX + 3,lane5Enemy.posY + 25,Graphics.TOP|Graphics.LEFT);
									g.drawImage(speedLinesImage,lane5Enemy.posX + 3,lane5Enemy.posY + 45,Graphics.TOP|Graphics.LEFT);
									
									lane5Enemy.draw(g);
								}
								else if(lane5Enemy.frameIndex == 2)
								{
									g.drawImage(speedLinesImage,lane5Enemy.posX + 3,lane5Enemy.posY + 25,Graphics.TOP|Graphics.LEFT);
									lane5Enemy.draw(g);
								}
								else if(lane5Enemy.frameIndex == lane5Enemy.frameCount)
								{
									if(powerTimer != 0)
										lane5Enemy.wounded = false;
												
									if(lane5Enemy.wounded)
									{
										// A surviving lane-5 enemy walks on 4 pixels to the right.
										lane5Enemy.posX = lane5Enemy.posX + 4;
										lane5Enemy.setState(GameSprite.OPP5WALK);
									}
									else
									{
										lane5Enemy.setState(GameSprite.OPP5BLAST);
									}
								}
								else
								{
									lane5Enemy.draw(g);
								}
								System.out.println(" " + lane5Enemy.posX + " " + lane5Enemy.posY);
							}
							else if(lane5Enemy.state == GameSprite.OPP5BLAST)
							{
								lane5Enemy.draw(g);
								if(lane5Enemy.frameIndex == lane5Enemy.frameCount)
								{
									lane5List.removeElement(lane5Enemy);
									enm5 = lane5List.elements();
									GameCanvas.score = GameCanvas.score + 100;
								}
							}
						}
					}
					
					//============dropped pickups==================================					
					if(GameCanvas.currentLevel >= 4)
					{
						// Pickups exist only from level 4. A falling BULLET can be shot, punched,
						// or can hit the player.
						Enumeration pickupEnum = pickups.elements();
						while(pickupEnum.hasMoreElements())
						{
							currentPickup = (GameSprite)pickupEnum.nextElement();
							
							if(currentPickup != null)
							{
								// A pickup is drawn before its state is checked, so a burst
								// finishing this frame is still shown once.
								currentPickup.draw(g);
								if(currentPickup.state == GameSprite.BULLET)
								{
									Enumeration shotEnum = shots.elements();
									while(shotEnum.hasMoreElements())
									{
										currentShot = (GameSprite)shotEnum.nextElement();
										if(currentShot == null)
											continue;
											
										//checking for shot-pickup collision
										if(collides(currentPickup.posX, currentPickup.posY, 9, 21,
												currentShot.posX, currentShot.posY, 8, 8))					
										{
											// The pickup box is 9x21 at its position. The shot
											// that bursts it is used up, and the shot enumeration
											// restarts.
											currentPickup.setState(GameSprite.BULLETBURST);
											shots.removeElement(currentShot);
											shotEnum = shots.elements();//re-syncing enum										
										}
									}
									//checking for hit-pickup collision
									if(player.state == GameSprite.USERHIT)//player hitting
									{
										// A punch collects a pickup below y=130 during any USERHIT
										// frame, unlike enemies, which need frames 5 or 6.
										if(currentPickup.posY > 130)
										{
											if(collides(player.posX + 20, player.posY + 8, 
															20, 12, currentPickup.posX,currentPickup.posY +  6, 9, 15))
											{
												currentPickup.setState(GameSprite.BULLETBURST);
												continue;
											}
										}
									}
									else if(player.state == GameSprite.USERIDLE)//player standing
									{
										// A falling pickup that touches the standing or throwing
										// player costs one of the lives, the same as an enemy
										// getting past.
										if(collides(player.posX + 20, player.posY + 16, 20, 14, 
														currentPickup.posX, currentPickup.posY + 6, 9, 15))
										{
											// Knocks the player down, bursts the pickup and costs
											// one life. The burst still scores 100 when it
											// finishes below.
											player.setState(GameSprite.USERBLINK);
											player.posX = player.posX + 1;
											
											currentPickup.setState(GameSprite.BULLETBURST);
											lives--;
											
											continue;
										}
									}
									else if(player.state == GameSprite.USERTHROW)//player throwing
									{
										// A throwing player is hit with the same box and penalty
										// as a standing one.
										if(collides(player.posX + 20, player.posY + 16, 20, 14, 
														currentPickup.posX, currentPickup.posY + 6, 9, 15))
										{
											player.setState(GameSprite.USERBLINK);
											player.posX = player.posX + 1;
											
											currentPickup.setState(GameSprite.BULLETBURST);
											lives--;
											
											continue;
										}
									}
									// A falling pickup that leaves the bottom edge is removed
									// without score or penalty.
									if(currentPickup.state != GameSprite.BULLETBURST)//falling
									{
										currentPickup.moveParabolicUp();
										
										//out of the screen
										if(currentPickup.posY > 208)
										{
											pickups.removeElement(currentPickup);
											pickupEnum = pickups.elements();//re-syncing enum
										}
									}
								}
								else if(currentPickup.state == GameSprite.BULLETBURST)//collected
								{
									// Every burst scores 100 when its animation finishes, whether
									// it was shot, punched or hit the player.
									if(currentPickup.frameIndex == currentPickup.frameCount)
									{
										pickups.removeElement(currentPickup);
										pickupEnum = pickups.elements();//re-syncing enum
										GameCanvas.score = GameCanvas.score + 100;
									}
								}
							}
						}
					}
					
					//======shots moving up===========================================
					if(GameCanvas.currentLevel >= 4)
					{
						Enumeration shotEnum = shots.elements();
						while(shotEnum.hasMoreElements())
						{
							currentShot = (GameSprite)shotEnum.nextElement();
						
							if(currentShot != null)
							{
								currentShot.moveUp();
								currentShot.draw(g);
								
								// The shadow is drawn at posY + 5 + (8 - spawnDelay). For example,
								// spawnDelay 3 puts it 10 pixels below the shot.
								g.drawImage(ammoShadowImage,currentShot.posX,5+currentShot.posY+(8-currentShot.spawnDelay),Graphics.TOP|Graphics.LEFT);
								
								// A shot is dropped once it passes above the top edge.
								if(currentShot.posY < 0)
								{
									shots.removeElement(currentShot);
									shotEnum = shots.elements();//re-syncing enum
								}
							}
						}
					}
					
					// Every 300 frames the ammo box starts flashing and its counter resets. Each
					// following frame shows frame 1 on odd counts and frame 2 on even counts. The
					// flashing stops once the counter reaches 41, after 41 drawn frames, unless
					// the box is collected first.
					if(GameCanvas.currentLevel >= 4)//ammo
						if(frameCount % 300 == 0)
						{
							flashing = true;
							spawnTimer = 0;
						}
						else if(flashing)
						{
							if((spawnTimer % 2) == 1)
								g.drawImage(ammoFrame1Image,146,178,Graphics.TOP|Graphics.LEFT);
							else
								g.drawImage(ammoFrame2Image,146,178,Graphics.TOP|Graphics.LEFT);
								
							spawnTimer++;
							
							if(spawnTimer == 41)
								flashing = false;	
						}
					
					// The frameCount > 0 test keeps frame 0, a multiple of every period, from
					// spawning or resetting anything.
					if(GameCanvas.currentLevel >= 3)//power-up
						if(frameCount > 0)
						{
							// Every 500 frames a power-up drops from y=-20. If the frame is also a
							// multiple of 650, such as 6500, this branch wins and powerTimer is
							// not reset.
							if(frameCount % 500 == 0)
							{
								// nextInt() % 5 gives -4..4, and abs gives 0..4, so powerX is one
								// of 6, 42, 78, 114 or 150, matching the lanes.
								powerX = 6 + 36 * (Math.abs(new Random().nextInt() % 5));
								powerY = -20;
							}
							else if(frameCount % 650 == 0)//powerup finished
								powerTimer = 0;
							else if(powerTimer > 0)
								powerTimer++;
							
							// Falling 10 pixels per frame from -20, a missed power-up passes y=208
							// after 23 frames (-20 + 230 = 210) and is parked at -30.
							if(powerY >= -20)//powerup on screen
							{
								if(powerTimer == 0)//powerup not collected
								{
									powerY = powerY + 10;
									if(frameCount % 2 == 1)
										g.drawImage(powerUpImage1,powerX,powerY,Graphics.TOP|Graphics.LEFT);
									else
										g.drawImage(powerUpImage2,powerX,powerY,Graphics.TOP|Graphics.LEFT);
				
								}
								//checking for player-power collision
								if(collides(player.posX + 20, player.posY + 8, 20, 22,powerX,powerY, 15, 15))
								{
									// Starts the power-up message (ammoMessage stays false) and
									// activates the power-up. Parking it at -30 stops both the
									// drawing and this collision test.
									messageTimer = 1;
									powerTimer++;
									powerY = -30;									
								}
								else if(powerY > 208)//power-up missed	
									powerY = -30;
							}
						}
					
					if(player != null)
					{
						//collecting ammo packet
						if(flashing)
							if(player.posX == 137)//player at ammo box
							{
								// The ammo box can only be collected while it flashes and the
								// player stands at x=137, the right boundary handleKey allows.
								ammoCount++;
								messageTimer = 1;
								flashing = false;
								ammoMessage = true;
							}
							
						drawPlayer(g);
					}
					
					// The message stays for 14 frames, while messageTimer runs from 1 to 14. After
					// that ammoMessage is cleared, so the next message defaults to the power-up
					// text.
					if(messageTimer > 0 && messageTimer < 15)
					{
						messageTimer++;
						if(ammoMessage)
							MenuScreen.fonts[2].drawString(g, "AMMO COLLECTED",88,99,Graphics.HCENTER, true);
						else
							MenuScreen.fonts[2].drawString(g, "'IRON FIST' POWER UP",88,99,Graphics.HCENTER, true);
					}
					else ammoMessage = false;
					
					//enemy spawn settings
					if(GameCanvas.currentLevel == 1)//lane 1 only
					{
						// Level 1 spawns on frames 54, 108 ... 486: 9 spawns after the initial 5.
						if(frameCount % 54 == 0 && frameCount < 540)
							spawnEnemy(1);
					}
					else if(GameCanvas.currentLevel == 2)//lanes 1-3
					{
						// Level 2 spawns every 64 frames up to frame 896, which is 14 spawns.
						if(frameCount % 64 == 0 && frameCount < 960)
							spawnEnemy(1 + Math.abs(new Random().nextInt() % 3));
					}
					else if(GameCanvas.currentLevel == 3)//lanes 1-3
					{
						// Level 3 spawns up to frame 1216, which is 19 spawns.
						if(frameCount % 64 == 0 && frameCount < 1280)
							spawnEnemy(1 + Math.abs(new Random().nextInt() % 3));
					}
					else if(GameCanvas.currentLevel == 4)//all lanes
					{
						// Level 4 spawns up to frame 1536, which is 24 spawns.
						if(frameCount % 64 == 0 && frameCount < 1600)
							spawnEnemy(1 + Math.abs(new Random().nextInt() % 5));
					}
					else if(GameCanvas.currentLevel == 5 || GameCanvas.currentLevel == 6)//all lanes
					{
						// Levels 5 and 6 spawn up to frame 1856, which is 29 spawns.
						if(frameCount % 64 == 0 && frameCount < 1920)
							spawnEnemy(1 + Math.abs(new Random().nextInt() % 5));
					}
					
					//the panel on the top
					g.drawImage(panelImage,0,panelOffset - 64,Graphics.TOP|Graphics.LEFT);
					// All panel contents use the same panelOffset - 64 shift, so they slide
					// together with the panel.
					g.drawImage(userHeadImage,14,14 + panelOffset - 64,Graphics.TOP| Graphics.LEFT);
					
					MenuScreen.fonts[2].drawString(g, " "+lives,30,17 + panelOffset - 64,2, true); 
					g.setClip(0,0,176,208);
					
					for(int i = 0; i < ammoCount; i++)
					{
						// Icons are laid out 7 per row, 6 pixels apart. For example, icon 9 sits
						// at x = 63 + 2*6 = 75 on the second row, 6 pixels lower.
						g.drawImage(ammoImage,63+ i % 7 * 6,11 + panelOffset - 64 + i / 7 * 6,Graphics.TOP|Graphics.LEFT);
					}
					
					MenuScreen.fonts[2].drawString(g, " "+GameCanvas.score,156,15 + panelOffset - 64,4, true);  
					g.setClip(0,0,176,208);
					
					// A loss is checked first, so a level where the lanes empty on the same frame
					// the last life is lost still counts as lost.
					if(lives < 1)
						levelOver = true;
					
					//nothing on screen, level over
					else if(frameCount > 600 && lane1List.isEmpty() && lane2List.isEmpty() && 
									lane3List.isEmpty() && lane4List.isEmpty() && lane5List.isEmpty())
					{
						// A win needs more than 600 frames and five empty lanes. Pickups and shots
						// still in flight do not count.
						levelOver = true;
						// currentLevel moves on here, so the result screen and the unlock test
						// below already see the next level. After level 6 it becomes 7.
						GameCanvas.currentLevel++;
						frameCount = 0;
						spawnTimer = 0;
						
						// Loading only prepares vectors and images for the starting level.
						// Crossing into level 3 or 4 during a game prepares them here, and image
						// errors are ignored.
						if(GameCanvas.currentLevel >= 4) {if(pickups == null) pickups = new Vector(); if(shots == null) shots = new Vector(); powerY = -30; powerTimer = 0;}
						if(GameCanvas.currentLevel >= 4)
							try{if(ammoFrame1Image == null) ammoFrame1Image = Image.createImage("/game/amo1.png");
								if(ammoFrame2Image == null) ammoFrame2Image = Image.createImage("/game/amo2.png");
						}catch(Exception exc){}
						if(GameCanvas.currentLevel >= 3)
							try{if(powerUpImage1 == null) powerUpImage1 = Image.createImage("/game/power-up1.png");
								if(powerUpImage2 == null) powerUpImage2 = Image.createImage("/game/power-up2.png");
						}catch(Exception exc){}
					}
				}
				else if(levelOver)//level over or death
				{
					g.drawImage(GameCanvas.introImage,0,0,Graphics.TOP | Graphics.LEFT);
					g.drawImage(GameCanvas.levelScreenImage,0,0,Graphics.TOP | Graphics.LEFT);
					
					// lives < 1 means the level was lost. currentLevel > 6 means all six levels are
					// done. Anything else is between levels.
					if(lives < 1)//death condition
					{	
						// The death text is shown whatever level was being played.
						MenuScreen.fonts[1].drawString(g,"YOU WERE",84,96,2, true);		
						MenuScreen.fonts[1].drawString(g,"OVERWHELMED.",84,108,2, true);
						MenuScreen.fonts[1].drawString(g,"THE FARM",84,120,2, true);
						MenuScreen.fonts[1].drawString(g,"HAS BEEN",84,132,2, true);
						MenuScreen.fonts[1].drawString(g,"DESTROYED!!",84,144,2, true);
						MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,84,160,2, true);
					}
					else if(GameCanvas.currentLevel > 6)//game over condtion
					{
						MenuScreen.fonts[1].drawString(g,"WAY TO GO!!",84,96,2, true);		
						MenuScreen.fonts[1].drawString(g,"YOU MANAGED",84,108,2, true);
						MenuScreen.fonts[1].drawString(g,"TO SAVE",84,120,2, true);
						MenuScreen.fonts[1].drawString(g,"THE FARM!!",84,132,2, true);
						MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,84,148,2, true);
					}
					else //level over condition
					{
						// The text is chosen by the next level's number. For example, after level
						// 3 is won, currentLevel is 4 and the ammo hint is shown.
						g.drawImage(GameCanvas.panel1Image,49,176,Graphics.TOP | Graphics.LEFT);
						
						if(GameCanvas.currentLevel == 1)
						{
							MenuScreen.fonts[1].drawString(g,"GOOD SHOW !!",84,96,2, true);		
							MenuScreen.fonts[1].drawString(g,"BUT IT'S",84,108,2, true);
							MenuScreen.fonts[1].drawString(g,"NOT OVER YET",84,120,2, true);
						}
						else if(GameCanvas.currentLevel == 2)
						{
							MenuScreen.fonts[1].drawString(g,"GOOD SHOW !!",84,96,2, true);		
							MenuScreen.fonts[1].drawString(g,"BUT THERE'S",84,108,2, true);
							MenuScreen.fonts[1].drawString(g,"LOTS MORE",84,120,2, true);
							MenuScreen.fonts[1].drawString(g,"WHERE THAT",84,132,2, true);
							MenuScreen.fonts[1].drawString(g,"CAME FROM!",84,144,2, true);
							MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,84,160,2, true);
						}
						else if(GameCanvas.currentLevel == 3)
						{
							MenuScreen.fonts[1].drawString(g,"COLLECT THE",84,96,2, true);		
							MenuScreen.fonts[1].drawString(g,"'IRON FIST'",84,108,2, true);
							MenuScreen.fonts[1].drawString(g,"TO DESTROY",84,120,2, true);
							MenuScreen.fonts[1].drawString(g,"A PEST WITH",84,132,2, true);
							MenuScreen.fonts[1].drawString(g,"A SINGLE HIT.",84,144,2, true);
							MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,84,160,2, true);
						}
						else if(GameCanvas.currentLevel == 4)
						{
							MenuScreen.fonts[1].drawString(g,"COLLECT AMMO",84,85,2, true);		
							MenuScreen.fonts[1].drawString(g,"TO SHOOT",84,97,2, true);
							MenuScreen.fonts[1].drawString(g,"THE PESTS.",84,109,2, true);
							MenuScreen.fonts[1].drawString(g,"AVOID VIRUS",84,121,2, true);
							MenuScreen.fonts[1].drawString(g,"ATTACKS BY",84,133,2, true);
							MenuScreen.fonts[1].drawString(g,"MOVING",84,145,2, true);
							MenuScreen.fonts[1].drawString(g,"SIDEWAYS.",84,157,2, true);
							MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,84,169,2, true);
						}
						else if(GameCanvas.currentLevel == 5)
						{
							MenuScreen.fonts[1].drawString(g,"GOOD WORK!",84,96,2, true);		
							MenuScreen.fonts[1].drawString(g,"HERE THEY",84,108,2, true);
							MenuScreen.fonts[1].drawString(g,"COME AGAIN!",84,120,2, true);
							MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,84,136,2, true);
						}
						else if(GameCanvas.currentLevel == 6)
						{
							MenuScreen.fonts[1].drawString(g,"YOU'RE ALMOST",81,96,2, true);		
							MenuScreen.fonts[1].drawString(g,"DONE.",81,108,2, true);
							MenuScreen.fonts[1].drawString(g,"ERADICATE THE",81,120,2, true);
							MenuScreen.fonts[1].drawString(g,"PEST MENACE",81,132,2, true);
							MenuScreen.fonts[1].drawString(g,"FOR GOOD!",81,144,2, true);
							MenuScreen.fonts[1].drawString(g,"SCORE : " + GameCanvas.score,81,160,2, true);
						}
						
						// Subtracts one because currentLevel was already advanced when the level
						// was won.
						MenuScreen.fonts[1].drawString(g,"LEVEL"+(GameCanvas.currentLevel-1)+" COMPLETED",50,188,2, true);
					}
					// Runs on every result-screen paint. Reaching level n unlocks it on the menu.
					// For example, winning level 2 raises unlockedLevel to 3 if it was lower.
					// After a loss currentLevel is unchanged, so nothing new is unlocked.
					if(GameCanvas.currentLevel <= 6 && GameCanvas.currentLevel > GameCanvas.unlockedLevel)//unlock levels
						GameCanvas.unlockedLevel = GameCanvas.currentLevel;
				}	
				else if(GameCanvas.paused)//paused
				{
					// Only a black band with the word is drawn, over whatever the screen already
					// shows.
					g.setColor(0x000000);
					g.fillRect(0,94,176,20);
					g.setFont(GameCanvas.boldFont);
					g.setColor(0xffffff);
					g.drawString("PAUSED",88,97,Graphics.HCENTER | Graphics.TOP);		
				}
			}
		}
	}
	
	/**
	 * Translates a key code into state changes for the next paint. Each negative code shares its
	 * case with a number key where one is listed.
	 */
	public final void handleKey(int keyCode)
	{
		switch(keyCode)
		{
			case -8: 
				break;
			// On the menu this hands control back to MenuScreen (scene 2, screenIndex 0). During
			// play it toggles pause.
			case -7:
				if(onMenu)
				{	
					MenuScreen.scene = 2;
					MenuScreen.subScene = 0;
					MenuScreen.selectedIndex = 0;
					GameCanvas.screenIndex = 0;
					break;
				}
				else if(!onMenu)
					if(inGame)
					{
						GameCanvas.paused = !GameCanvas.paused;
						break;
					}
				break;
			// Outside the menu this pauses the game and hands control to MenuScreen scene 3, so
			// the game is paused when it is resumed later.
			case -6:
				if(!onMenu)
				{
					GameCanvas.paused = true;//on next frame cycle
					MenuScreen.scene = 3;
					MenuScreen.subScene = 0;
					MenuScreen.selectedIndex = 0;
					GameCanvas.screenIndex = 0;
					break;
				}
				break;
			// The select key's effect depends on the mode: on the menu it starts loading, during
			// play it starts a punch, and on the result screen it ends the game or starts the next
			// wave.
			case -5:
			case Canvas.KEY_NUM5:
				if(onMenu)//menu phase
				{
					inGame = false;
					onMenu = false;//to start the in game loading phase
					break;
				}
				if(inGame && !levelOver)	
				{
					// A punch can only start from standing, so repeated presses during a punch are
					// ignored.
					if(player.state == GameSprite.USERIDLE)//player standing
					{
						player.setState(GameSprite.USERHIT);//hitting
					}
					break;		
				}
				if(levelOver)//level completed, select key pressed
				{
					if(lives < 1 || GameCanvas.currentLevel > 6)//the world has been trashed
					{
						GameCanvas.screenIndex = 0;
						MenuScreen.scene = 4;
						
						// Clearing gameInProgress marks the game as ended. The vectors are
						// dropped, and the next loading recreates them.
						GameCanvas.gameInProgress = 0;
						
						lane5List = null;
						lane4List = null;
						lane3List = null;
						lane2List = null;
						lane1List = null;
						
						pickups = null;
						shots = null;
					}
					else
					{
						// Winning a level reset frameCount and spawnTimer to 0, so the next wave
						// gets the same staggered delays as the first one at load time.
						for(int i = 1; i <= 5; i++)
						{
							spawnTimer++;
							{
								if(GameCanvas.currentLevel == 1)
									spawnEnemy(1);
								else if(GameCanvas.currentLevel == 2 || GameCanvas.currentLevel == 3)
									spawnEnemy(1 + Math.abs(random.nextInt() % 3));
								else
									spawnEnemy(1 + Math.abs(random.nextInt() % 5));
							}
						}
					}
					
					// Always sets levelOver back to false here, so play resumes, or the next
					// loading shows once the menu starts a new game.
					levelOver = !levelOver;
				}
				break;
			case -4:
			case Canvas.KEY_NUM6:
				// Moves only from standing and only while left of x=137. The move itself happens
				// frame by frame in drawPlayer.
				if(player.posX < 137)//right boundary
					if(player.state == GameSprite.USERIDLE)
					{
						player.setState(GameSprite.USERCROSSRIGHT);//moving
						break;		
					}
				break;
			case -3:
			case Canvas.KEY_NUM4:
				// The left limit x=-7 is the start position set during loading.
				if(player.posX > -7)//left boundary
					if(player.state == GameSprite.USERIDLE)
					{
						player.setState(GameSprite.USERCROSSLEFT);//moving
						break;
					}
				break;
			case -2:
			case Canvas.KEY_NUM8:
				// Moves the selection down through the unlocked levels, wrapping after
				// GameCanvas.unlockedLevel back to 1.
				if(onMenu)
				{
					
					// For example, with unlockedLevel 3, pressing down from level 3 wraps to 1.
					GameCanvas.currentLevel++;
					if(GameCanvas.currentLevel > GameCanvas.unlockedLevel)//cyclic
					{
						GameCanvas.currentLevel = 1;
					}
				}
				break;
			case -1:
			case Canvas.KEY_NUM2:
				if(onMenu)
				{
					
					// Pressing up from level 1 wraps to the highest unlocked level.
					GameCanvas.currentLevel--;
					if(GameCanvas.currentLevel < 1)//cyclic
					{
						GameCanvas.currentLevel = GameCanvas.unlockedLevel;
					}
				}
				else
					if(ammoCount > 0)
						if(player.state == GameSprite.USERIDLE)
						{
							// Outside the menu the up key throws if there is ammo and the player
							// is standing. The shot itself is created by drawPlayer partway
							// through the throw.
							ammoCount--;
							player.setState(GameSprite.USERTHROW);//throwing
							break;
						}
				break;
		}
	}
	
	/**
	 * Axis-aligned box test with inclusive edges, so boxes that only touch count as overlapping.
	 * For example, (0,0,8,8) and a box at x=8 overlap on x because 0+8 >= 8.
	 */
	public final boolean collides(int x, int y, int w, int h, int ex, int ey, int ew, int eh)//returns true if collided
	{
		boolean collided = false;
		
		if((x + w >= ex) && (x <= ex + ew))
			if((y + h >= ey) && (y <= ey + eh))
				collided = true;
		
		return collided;
	}
	
	/**
	 * Picks the player's image for the current state, draws it, and returns the player to USERIDLE
	 * when its animation reaches frameCount. While a power-up is active, odd and even frames
	 * alternate between the normal and power-up images, so the player flashes.
	 */
	final void drawPlayer(Graphics g)
	{
		// The standing pose uses the hit image set.
		if(player.state == GameSprite.USERIDLE)//player standing
		{
			if(powerTimer > 0)
			{
				if(frameCount % 2 == 1)
					player.currentImage = GameSprite.userHitImage;
				else
					player.currentImage = GameSprite.userHitPowerupImage;
			}
			else
				player.currentImage = GameSprite.userHitImage;
				
			player.draw(g);
		}
		else if(player.state == GameSprite.USERCROSSRIGHT)//player moving right
		{
			if(powerTimer > 0)
			{
				if(frameCount % 2 == 1)
					player.currentImage = GameSprite.userCrossImage;
				else
					player.currentImage = GameSprite.userCrossPowerupImage;
			}
			else
				player.currentImage = GameSprite.userCrossImage;
			player.draw(g);
			
			// Moving right draws before moving, while moving left moves before drawing.
			player.moveRight();
			if(player.frameIndex == player.frameCount)
			{
				player.setState(GameSprite.USERIDLE);
			}
		}
		else if(player.state == GameSprite.USERCROSSLEFT)//player moving left
		{
			if(powerTimer > 0)
			{
				if(frameCount % 2 == 1)
					player.currentImage = GameSprite.userCrossImage;
				else
					player.currentImage = GameSprite.userCrossPowerupImage;
			}
			else
				player.currentImage = GameSprite.userCrossImage;
			player.moveLeft();
			
			player.draw(g);
			
			if(player.frameIndex == player.frameCount)
			{
				player.setState(GameSprite.USERIDLE);
			}
		}
		else if(player.state == GameSprite.USERHIT)//player hitting
		{
			if(powerTimer > 0)
			{
				if(frameCount % 2 == 1)
					player.currentImage = GameSprite.userHitImage;
				else
					player.currentImage = GameSprite.userHitPowerupImage;
			}
			else
				player.currentImage = GameSprite.userHitImage;
				
			player.draw(g);
			
			if(player.frameIndex == player.frameCount)
			{
				player.setState(GameSprite.USERIDLE);
			}
		}
		else if(player.state == GameSprite.USERTHROW)//player throwing
		{
			// The shot is created once, when the throw reaches frame 3 and frameTick is 0. It
			// starts at (posX+22, posY-12), which is y=152 for a player on the ground row.
			if(player.frameIndex == 3)//launching
			{
				if(player.frameTick == 0)//making shot
				{
					GameSprite s = new GameSprite();
					s.setPosition(player.posX + 22, player.posY - 12);
					s.setState(GameSprite.AMMO);
					// shots exists only from level 4, and ammo can only be collected from level 4,
					// so a throw needs that level.
					shots.addElement(s);						
					
					g.drawImage(ammoImage,player.posX + 22,player.posY + 12,Graphics.TOP|Graphics.LEFT);
				}
			}
			
			if(powerTimer > 0)
			{
				if(frameCount % 2 == 1)
					player.currentImage = GameSprite.userThrowImage;
				else
					player.currentImage = GameSprite.userThrowPowerupImage;
			}
			else
				player.currentImage = GameSprite.userThrowImage;
			player.draw(g);
			
			if(player.frameIndex == player.frameCount)
			{
				player.setState(GameSprite.USERIDLE);
			}
		}
		else if(player.state == GameSprite.USERBLINK)//player dying
		{
			// The knocked-down player is drawn with whatever image was last set.
			player.draw(g);
			
			if(player.frameIndex == player.frameCount)
			{
				player.setState(GameSprite.USERIDLE);
				// Undoes the one-pixel shift applied when the player was knocked down.
				player.posX = player.posX - 1;
			}
		}
	}
	
	/**
	 * Adds one walking enemy to lane laneIndex. Any value outside 1 to 5 adds nothing. spawnDelay
	 * is set only while frameCount is 0, that is, while a wave is being built, and later spawns
	 * keep the sprite's own value.
	 */
	final void spawnEnemy(int laneIndex)
	{
		switch(laneIndex)
		{
			case 1:	
			{
				GameSprite s = new GameSprite();
				s.setState(GameSprite.OPP1WALK);
				// The delay grows by 35 per spawn. For example, spawnTimer 3 gives 105.
				if(frameCount == 0)
					s.spawnDelay = spawnTimer * 35;
				lane1List.addElement(s);
				return;
			}
			
			case 2:	
			{
				GameSprite s = new GameSprite();
				s.setState(GameSprite.OPP2WALK);
				if(frameCount == 0)
					s.spawnDelay = spawnTimer * 35;
				lane2List.addElement(s);
				return;
			}
			
			case 3:
			{
				GameSprite s = new GameSprite();
				s.setState(GameSprite.OPP3WALK);
				if(frameCount == 0)
					s.spawnDelay = spawnTimer * 35;
				lane3List.addElement(s);
				return;
			}
			
			case 4:
			{
				GameSprite s = new GameSprite();
				s.setState(GameSprite.OPP4WALK);
				if(frameCount == 0)
					s.spawnDelay = spawnTimer * 35;
				lane4List.addElement(s);
				return;
			}
			
			case 5:	
			{
				GameSprite s = new GameSprite();
				s.setState(GameSprite.OPP5WALK);
				if(frameCount == 0)
					s.spawnDelay = spawnTimer * 35;
				lane5List.addElement(s);
				return;
			}
		}
	}
}
