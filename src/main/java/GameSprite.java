/*
 * Animates one sprite from sheet images: a state constant picks a setup method that sets the
 * sheet, the cells for each frame, the frame durations, the position and the velocity, and draw
 * paints the current cell and moves to the next frame. The images are loaded once into statics
 * shared by all sprites, and the two static pick indexes are shared as well, so successive
 * opponent spawns spread over five columns. The move methods recompute the position at each step
 * from the origin, velocity and elapsedFrames held in Sprite. setState or a setup method must run
 * before draw, which reads the frame arrays.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameSprite extends Sprite {

    Image currentImage;
    /**
     * Values 1 to 24 are passed to setState; 0 is the default state and matches no animation.
     */
    public final static int OPP1WALK=1;
    public final static int OPP2WALK=2;
    public final static int OPP3WALK=3;
    public final static int OPP4WALK=4;
    public final static int OPP5WALK=5;
    public final static int USERIDLE=6;
    public final static int USERCROSSLEFT=7;
    public final static int USERCROSSRIGHT=8;
    public final static int USERTHROW=9;
    public final static int USERHIT=10;
    public final static int OPP1BLAST=11;
    public final static int OPP2BLAST=12;
    public final static int OPP3BLAST=13;
    public final static int OPP4BLAST=14;
    public final static int OPP5BLAST=15;
    public final static int OPP1HIT=16;
    public final static int OPP2HIT=17;
    public final static int OPP3HIT=18;
    public final static int OPP4HIT=19;
    public final static int OPP5HIT=20;
    public final static int AMMO=21;
    public final static int BULLET=22;
    public final static int BULLETBURST=23;
    public final static int USERBLINK=24;



    static Image userHitImage;
    static Image userThrowImage;
    static Image userCrossImage;
    static Image ammoImage;
    static Image bulletsImage;
    static Image userBlinkImage;
    static Image opp1Image;
    static Image opp2Image;

    static Image opp3Image;
    static Image opp4Image;
    static Image opp5Image;

    static Image userHitPowerupImage;
    static Image userThrowPowerupImage;
    static Image userCrossPowerupImage;
    static Image opp1HitImage;
    static Image opp2HitImage;
    static Image opp3HitImage;
    static Image opp4HitImage;

    static Image opp5HitImage;

    /**
     * The last two spawn columns (0 to 4), shared by every sprite; at start they hold -1 and the
     * default 0, so the first spawn avoids only column 0.
     */
    static int lastPickIndex=-1;
    static int prevPickIndex;


    static {
        // One try covers every load, so if one load fails, that image and all images after it stay
        // null and only a message is printed.
        try {
            userHitImage = Image.createImage("/game/user-hit.png");
            userThrowImage = Image.createImage("/game/user-throw.png");
            userCrossImage = Image.createImage("/game/user-cross.png");
            ammoImage = Image.createImage("/game/ammo.png");
            bulletsImage = Image.createImage("/game/bullets.png");
            userBlinkImage = Image.createImage("/game/userblink.png");
            opp1Image = Image.createImage("/game/opp1.png");
            opp2Image = Image.createImage("/game/opp2.png");
            opp3Image = Image.createImage("/game/opp3.png");
            opp4Image = Image.createImage("/game/opp4.png");
            opp5Image = Image.createImage("/game/opp5.png");

              userHitPowerupImage = Image.createImage("/game/userhitpowerup.png");
            userThrowPowerupImage = Image.createImage("/game/userthrowpowerup.png");
            userCrossPowerupImage = Image.createImage("/game/usercrosspowerup.png");
            opp1HitImage = Image.createImage("/game/opp1hit.png");
            opp2HitImage = Image.createImage("/game/opp2hit.png");
            opp3HitImage = Image.createImage("/game/opp3hit.png");
            opp4HitImage = Image.createImage("/game/opp4hit.png");

            opp5HitImage = Image.createImage("/game/opp5hit.png");

        } catch (Exception e) {
            System.out.println("\n\t In static block of GameSprite class " + e);
        }
    }

    int state;
    /**
     * frameIndex is the current cell, frameTick counts the draws spent on it, and frameCount is
     * how many cells the animation has.
     */
    int frameIndex, frameTick, frameCount;
    /**
     * Parallel per-frame arrays indexed by frameIndex; only the first frameCount entries are read,
     * so any entries past that in a longer frameDurations go unused.
     */
    int[] srcXs, srcYs, frameWidths, frameHeights, frameDurations;
    /**
     * When true, draw wraps to frame 0 after the last frame; otherwise frameIndex stays at
     * frameCount.
     */
    boolean loops;
    /**
     * Read by the walk setups of opponents 2 to 5 to resume in place instead of spawning in a new
     * column; opponent 1 ignores it.
     */
    boolean wounded;

    public GameSprite() {
     
    }

    public final void setState(int state) {
        // Applying the current non-zero state again returns at once, so a call on every tick does
        // not restart the animation or pick a new spawn column; state 0 or an unknown value
        // matches no case and only records itself, leaving the current frames as they are.
        if (this.state == state && state != 0) return;
        switch (state) {
            case OPP1WALK:
                setAnimationOpp1Walk();
                break;
             case OPP1HIT:
                setAnimationOpp1Hit();
                break;
             case OPP1BLAST:
                setAnimationOpp1Blast();
                break;
                case OPP2HIT:
                setAnimationOpp2Hit();
                break;
             case OPP2BLAST:
                setAnimationOpp2Blast();
                break;
               case OPP3HIT:
                setAnimationOpp3Hit();
                break;
             case OPP3BLAST:
                setAnimationOpp3Blast();
                break;
               case OPP4HIT:
                setAnimationOpp4Hit();
                break;
             case OPP4BLAST:
                setAnimationOpp4Blast();
                break;
               case OPP5HIT:
                setAnimationOpp5Hit();
                break;
             case OPP5BLAST:
                setAnimationOpp5Blast();
                break;
            case OPP2WALK:
                setAnimationOpp2Walk();
                break;
                case OPP3WALK:
                setAnimationOpp3Walk();
                break;
                case OPP4WALK:
                setAnimationOpp4Walk();
                break;
                case OPP5WALK:
                setAnimationOpp5Walk();
                break;
             case USERIDLE:
                setAnimationUserIdle();
                break;
             case USERCROSSRIGHT:
                 setAnimationUserCrossRight();
                break;
             case USERCROSSLEFT:
                 setAnimationUserCrossLeft();
                break;
                case USERTHROW:
                setAnimationUserThrow();
                break;
                case USERHIT:
                 setAnimationUserHit();
                break;
                case AMMO:
                 setAnimationAmmo();
                break;
                case BULLET:
                 setAnimationBullet();
                break;
                case BULLETBURST:
                 setAnimationBulletBurst();
                break;
                case USERBLINK:
                 setAnimationUserBlink();
                break;
            

        }
        this.state = state;
    }

    public final void setFrames(int frameCount) {
        // Resets playback to frame 0 and turns looping off; setups that loop set loops back to
        // true afterwards.
        this.frameCount = frameCount;
        frameIndex = 0; frameTick = 0; loops = false;
    }

  
    public final void setAnimationUserIdle() {
        // Idle uses the first cell of the hit sheet but 37 wide, where the hit animation's first
        // frame is 32 wide.
        currentImage = userHitImage;

        setFrames(1);
        srcXs = new int[]{0};
        srcYs = new int[]{0}; // where on image to start, for each animation frame
        frameWidths = new int[]{37};
        frameHeights = new int[]{34};
        frameDurations = new int[]{1};
        // Each user animation fixes its own y: 164 for idle and hit, 172 for both crosses, 161 for
        // the throw.
        posY = 164;
        

        loops = true;
    }


    public final void setAnimationOpp1Walk() {
        currentImage = opp1Image;

        setFrames(6);
        // Cells sit 31 apart and are 30 wide; draw shifts the sheet left by srcX and clips to the
        // cell, so frame 2 shows sheet columns 62 to 91.
        srcXs = new int[]{0, 31,62,93,124,155};
        srcYs = new int[]{0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{30, 30,30,30,30,30};
       frameHeights = new int[]{20, 20,20,20,20,20};
       frameDurations = new int[]{2, 2,2,2,2,2};
       // pick a column different from the last two used
       do
       {
         Random generator = new Random();
         int num = generator.nextInt();
         // Math.abs of nextInt % 5 gives 0 to 4. With five columns and two excluded, at least
         // three qualify, so the loop ends. For example, last 2, prev 0 and num 3 place the sprite
         // at x 2+3*36 = 110 and y -30, above the top edge; prev then becomes 2 and last becomes
         // 3.
         num=(Math.abs(num % 5));
         if(lastPickIndex!=num && prevPickIndex!=num)
         {
             setPosition(2+num*36, -30);
             prevPickIndex=lastPickIndex;
             lastPickIndex=num;
             break;
         }             
       }while(true);

       // Walkers go down 1 pixel per moveLinear step; velocityX is not set here and keeps its
       // prior value.
       velocityY=1;
        loops = true;
    }

    public final void setAnimationOpp1Hit() {
        currentImage = opp1HitImage;

        // Not looping, because setFrames cleared loops and it is not set again; after the first
        // frame the cells alternate between 33 and 65.
        setFrames(12);
        srcXs = new int[]{0,33,65,33,65,33,65,33,65,33,65,33};
        srcYs = new int[]{0,0,0,0,0,0,0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{32,32,32,32,32,32,32,32,32,32,32,32};
       frameHeights = new int[]{29,29,29,29,29,29,29,29,29,29,29,29};
       frameDurations = new int[]{2, 2, 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
       // Lifts the sprite 30 pixels (smaller y) for the hit sheet; the other hit setups shift by
       // their own amounts, and opponents 3 and 5 also move left.
       posY-=30;
    }
    public final void setAnimationOpp1Blast()
    {
        try {
            // Loaded from the resource on every call; if that fails the message is printed and
            // currentImage keeps the previous sheet.
            currentImage = Image.createImage("/game/opp1blast.png");
        } catch (Exception e) {
           System.out.println("\n\t Exception in setAnimationOpp1Blast(): image Loading " +e);
        }

        setFrames(4);
        srcXs = new int[]{0,32,64,96};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{31,31,31,31};
       frameHeights = new int[]{29,29,29,29};
       frameDurations = new int[]{2, 2, 2,2};
    }

     public final void setAnimationOpp2Walk() {
        currentImage = opp2Image;

        setFrames(4);
        // Cell 21 is repeated as frame 3, giving a 0-21-42-21 walk cycle.
        srcXs = new int[]{0, 21,42,21};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{20, 20,20,20};
       frameHeights = new int[]{20, 20,20,20};
       frameDurations = new int[]{2, 2,2,2};
       // A fresh walker spawns in a new column. A wounded one gets up in its column and restarts
       // its motion.
       if(!wounded)
       {
       do
       {
         Random generator = new Random();
         int num = generator.nextInt();
         num = (Math.abs(num % 5));
         if(lastPickIndex!=num && prevPickIndex!=num)
         {
             setPosition(7+num*36, -44);
             prevPickIndex=lastPickIndex;
             lastPickIndex=num;
             break;
         }
       }while(true);
       }
       else
       {
           // The sprite resumes from its current x and 7 pixels lower; zeroing elapsedFrames makes
           // moveLinear count its path from step 0 again.
           setPosition(posX, posY+7);
           elapsedFrames=0;
       }

       velocityY=1;
        loops = true;
    }

     public final void setAnimationOpp2Hit() {
        currentImage = opp2HitImage;

        setFrames(12);
        srcXs = new int[]{0,29,58,29,58,29,58,29,58,29,58,29};

        srcYs = new int[]{0,0,0,0,0,0,0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{28,28,28,28,28,28,28,28,28,28,28,28};
       frameHeights = new int[]{30,30,30,30,30,30,30,30,30,30,30,30};
       // There are 18 durations for 12 frames; draw reads only the first 12, the first lasting two
       // draws and the rest one each.
       frameDurations = new int[]{2, 1, 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
       posY-=30;
    }

     public final void setAnimationOpp2Blast()
    {
        try {
            currentImage = Image.createImage("/game/opp2blast.png");
        } catch (Exception e) {
           System.out.println("\n\t Exception in setAnimationOpp2Blast(): image Loading " +e);
        }

        setFrames(4);
        srcXs = new int[]{0,25,50,75};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{24,24,24,24};
       frameHeights = new int[]{27,27,27,27};
       frameDurations = new int[]{2, 2, 2,2};
    }


   public final void setAnimationOpp3Walk() {
        currentImage = opp3Image;

        setFrames(4);
        // The middle cell of this walk is 21 wide, so frames 1 and 3 are one pixel wider than
        // frames 0 and 2.
        srcXs = new int[]{0, 21,43,21};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{20, 21,20,21};
       frameHeights = new int[]{22, 22,22,22};
       frameDurations = new int[]{2, 2,2,2};
       if(!wounded)
       {
       do
       {
         Random generator = new Random();
         int num = generator.nextInt();
         num = (Math.abs(num % 5));
         if(lastPickIndex!=num && prevPickIndex!=num)
         {
             setPosition(7+num*36, -54);
             prevPickIndex=lastPickIndex;
             lastPickIndex=num;
             break;
         }
       }while(true);
       }
       else
       {
           // Unlike opponent 2, a wounded opponent 3 resumes at its exact position.
           setPosition(posX, posY);
           elapsedFrames=0;
       }

       velocityY=1;
        loops = true;
    }

     public final void setAnimationOpp3Hit() {
        currentImage = opp3HitImage;

        setFrames(12);
        srcXs = new int[]{0,30,60,30,60,30,60,30,60,30,60,30};
        srcYs = new int[]{0,0,0,0,0,0,0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{29,29,29,29,29,29,29,29,29,29,29,29};
       frameHeights = new int[]{29,29,29,29,29,29,29,29,29,29,29,29};
       frameDurations = new int[]{2, 1, 1,1,1,1,1,1,1,1,1,1};
       // Hit frames are drawn 40 pixels higher and 5 pixels left of the walker.
       posY-=40;
       posX-=5;
    }

     public final void setAnimationOpp3Blast()
    {
        try {
            currentImage = Image.createImage("/game/opp3blast.png");
        } catch (Exception e) {
           System.out.println("\n\t Exception in setAnimationOpp3Blast(): image Loading " +e);
        }

        setFrames(4);
        srcXs = new int[]{0,28,56,84};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{27,27,27,27};
       frameHeights = new int[]{28,28,28,28};
       frameDurations = new int[]{2, 2, 2,2};
    }

     public final void setAnimationOpp4Walk() {
        currentImage = opp4Image;

        setFrames(4);
        srcXs = new int[]{0, 22,44,22};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{21, 21,21,21};
       frameHeights = new int[]{16, 16,16,16};
       frameDurations = new int[]{2, 2,2,2};
       if(!wounded)
       {
       do
       {
         Random generator = new Random();
         int num = generator.nextInt();
         num = (Math.abs(num % 5));
         // Only the last column is excluded here, so a spawn may reuse the column from two spawns
         // ago; prevPickIndex is still shifted for the checks made by other opponents.
         if(lastPickIndex!=num)
         {
             // For example, num 4 gives x 7+4*36 = 151 at y -40.
             setPosition(7+num*36, -40);
             prevPickIndex=lastPickIndex;
             lastPickIndex=num;
             break;
         }
       }while(true);
       }
       else
       {
           setPosition(posX, posY);
           elapsedFrames=0;
       }


       velocityY=1;
        loops = true;
    }

     public final void setAnimationOpp4Hit() {
        currentImage = opp4HitImage;

        setFrames(12);
        srcXs = new int[]{0,28,56,28,56,28,56,28,56,28,56,28};
        srcYs = new int[]{0,0,0,0,0,0,0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{27,27,27,27,27,27,27,27,27,27,27,27};
       frameHeights = new int[]{22,22,22,22,22,22,22,22,22,22,22,22};
       frameDurations = new int[]{2, 1, 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
       posY-=30;
    }

     public final void setAnimationOpp4Blast()
    {
        try {
            currentImage = Image.createImage("/game/opp4blast.png");
        } catch (Exception e) {
           System.out.println("\n\t Exception in setAnimationOpp4Blast(): image Loading " +e);
        }

        setFrames(4);
        srcXs = new int[]{0,27,54,81};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{26,26,26,26};
       frameHeights = new int[]{22,22,22,22};
       frameDurations = new int[]{2, 2, 2,2};
    }

     public final void setAnimationOpp5Walk() {
        currentImage = opp5Image;

        setFrames(4);
        // Frame 2 starts at 38 and is 19 wide, one pixel wider than the others.
        srcXs = new int[]{0, 18,38,18};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{18, 18,19,18};
       frameHeights = new int[]{31, 31,31,31};
       frameDurations = new int[]{2, 2,2,2};
       if(!wounded)
       {
       do
       {
         Random generator = new Random();
         int num = generator.nextInt();
         num=(Math.abs(num % 5));
         if(lastPickIndex!=num && prevPickIndex!=num)
         {
             // Starts at y -84, further above the top edge than any other opponent, with an x
             // offset of 10.
             setPosition(10+num*36, -84);
             prevPickIndex=lastPickIndex;
             lastPickIndex=num;
             break;
         }
       }while(true);
       }
       else
       {
           setPosition(posX, posY);
           elapsedFrames=0;
       }

       velocityY=1;
        loops = true;
    }

     public final void setAnimationOpp5Hit() {
        currentImage = opp5HitImage;

        setFrames(12);
        srcXs = new int[]{0,27,54,27,54,27,54,27,54,27,54,27};
        srcYs = new int[]{0,0,0,0,0,0,0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{26,26,26,26,26,26,26,26,26,26,26,26};
       frameHeights = new int[]{39,39,39,39,39,39,39,39,39,39,39,39};
       frameDurations = new int[]{2, 1, 1,1,1,1,1,1,1,1,1,1,1,1,1,1};
       posY-=40;
       posX-=4;
    }

     public final void setAnimationOpp5Blast()
    {
        try {
            currentImage = Image.createImage("/game/opp5blast.png");
        } catch (Exception e) {
           System.out.println("\n\t Exception in setAnimationOpp5Blast(): image Loading " +e);
        }

        setFrames(4);
        srcXs = new int[]{0,27,54,81};
        srcYs = new int[]{0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{26,26,26,26};
       frameHeights = new int[]{35,35,35,35};
       // One draw per frame, so this blast takes four draws against eight for the other opponents'
       // blasts.
       frameDurations = new int[]{1, 1, 1,1};
    }


    
    public final void setAnimationUserCrossRight() {
        currentImage = userCrossImage;

        setFrames(1);
        // One frame lasting two draws; it does not loop, so afterwards frameIndex stays at 1.
        srcXs = new int[]{0}; // this particular animation only has one frame
        srcYs = new int[]{0}; // where on image to start, for each animation frame
        frameWidths = new int[]{29};
       frameHeights = new int[]{26};
        posY = 172;
       frameDurations = new int[]{2};
    }


    public final void setAnimationUserCrossLeft() {
        currentImage = userCrossImage;

        setFrames(1);
        // Second cell of the same sheet as USERCROSSRIGHT, starting at x 30.
        srcXs = new int[]{30}; // this particular animation only has one frame
        srcYs = new int[]{0}; // where on image to start, for each animation frame
        frameWidths = new int[]{30};
       frameHeights = new int[]{26};
        posY = 172;
       frameDurations = new int[]{2};
    }

    

  

    public final void setAnimationUserHit() {
        currentImage = userHitImage;

        setFrames(7);
        // Seven cells 33 apart, with widths narrowing to 29 or 28 in frames 3, 4 and 6; each frame
        // shows for one draw and the animation does not loop.
        srcXs = new int[]{0, 33,66,99,132,165,198};
        srcYs = new int[]{0,0,0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{32, 32,32,29,28,32,28};
       frameHeights = new int[]{34, 34,34,34,34,34,34};
        posY = 164;
       frameDurations = new int[]{1, 1,1,1,1,1,1};
    }

    

    public final void setAnimationUserThrow() {
        currentImage = userThrowImage;

        setFrames(5);

        // Throw cells are spaced unevenly (0, 41, 77, 113, 147); the last frame is held for two
        // draws, making six draws in all.
        srcXs = new int[]{0,41,77,113,147};
        srcYs = new int[]{0,0,0,0,0}; // where on image to start, for each animation frame
        frameWidths = new int[]{34, 32,27,29,26};
       frameHeights = new int[]{37, 36,37,37,37};

       posY = 161;

       frameDurations = new int[]{1, 1,1,1,2};
    }

   

    public final void setAnimationAmmo() {
        currentImage = ammoImage;

        setFrames(1);
        srcXs = new int[]{0}; // this particular animation only has one frame
        srcYs = new int[]{0}; // where on image to start, for each animation frame
        frameWidths = new int[]{8};
       frameHeights = new int[]{8};
       frameDurations = new int[]{1};
       // Negative, so moveLinear lowers y by 23 per step, and moveParabolicDown lowers it by 24,
       // 26, 28 and so on.
       velocityY=-23;
        loops = true;
    }

    public final void setAnimationBullet() {
        currentImage = bulletsImage;

        setFrames(1);
        srcXs = new int[]{0}; // this particular animation only has one frame
        srcYs = new int[]{0}; // where on image to start, for each animation frame
        frameWidths = new int[]{9};
       frameHeights = new int[]{21};
       frameDurations = new int[]{1};
       // Positive, so moveParabolicUp sends this sprite toward larger y, faster at each step.
       velocityY=11;
        loops = true;
    }

    public final void setAnimationBulletBurst() {
        currentImage = bulletsImage;

        setFrames(3);
        // Uses later cells of the bullet sheet and sets no velocity, so velocityY keeps its
        // earlier value, such as 11 after BULLET.
        srcXs = new int[]{8, 28,50};
        srcYs = new int[]{0, 0, 0}; // where on image to start, for each animation frame
        frameWidths = new int[]{19, 22,19};
       frameHeights = new int[]{21,21,21};
       frameDurations = new int[]{2, 2,2};
    }

     public final void setAnimationUserBlink() {
        currentImage = userBlinkImage;

        setFrames(4);
        // Alternates the two cells at 0 and 27, one draw each, for four draws in all without
        // looping.
        srcXs = new int[]{0, 27, 0, 27};
        srcYs = new int[]{0, 0, 0, 0}; // where on image to start, for each animation frame
        frameWidths = new int[]{26, 26,26,26};
       frameHeights = new int[]{37,37,37,37};
       frameDurations = new int[]{1, 1,1,1};
    }
   
    public final void moveRight() {
        // Steps 18 pixels only while x is below 137, so the largest reachable x is under 155; from
        // 127 one step gives 145, and a further call does nothing.
        if(posX<137)
        posX += 18;
    }

    public final void moveLeft() {
        // Steps 18 pixels only while x is above -7; from 11 a step gives -7, and further calls
        // then do nothing.
        if(posX>-7)
        posX -= 18;
    }

    public final void moveLinear()
    {
         // Position is computed from origin and step count rather than added up, so setting
         // elapsedFrames replays or restarts the path. A walker waits out its spawnDelay first.
         if(spawnDelay > 0) { spawnDelay--; return; }
         posX=originX+velocityX*elapsedFrames;
         posY = originY + velocityY*elapsedFrames;
         elapsedFrames++;
    }

 public final void moveParabolicDown()
    {
         // The offset is v*t - t*t with t = elapsedFrames. For velocityY 10 it runs 0, 9, 16, 21,
         // 24, 25, 24, so y grows less at each step, peaks at t 5 and then shrinks. Unlike
         // moveLinear, this does not check spawnDelay.
         posX=originX+velocityX*elapsedFrames;
         posY = originY + ( velocityY*elapsedFrames - (elapsedFrames*elapsedFrames));
         elapsedFrames++;
    }

    public final void moveParabolicUp()
    {
         posX=originX+velocityX*elapsedFrames;
         // The offset is half of v*t + t*t, shifted right so it rounds down; for the bullet's
         // velocityY of 11 it runs 0, 6, 13, 21, 30.
         posY = originY + (( velocityY*elapsedFrames + (elapsedFrames*elapsedFrames)) >> 1) ;
         elapsedFrames++;
    }

    
    final void draw(Graphics g) {
        // The whole sheet is drawn offset by the cell's source x and y, and the clip to the
        // frame's rectangle at the sprite position leaves only that cell visible.
        g.setClip(posX, posY, frameWidths[frameIndex], frameHeights[frameIndex]);
        g.drawImage(currentImage, posX - srcXs[frameIndex], posY - srcYs[frameIndex], Graphics.LEFT|Graphics.TOP);
        // frameTick counts the draws of the current frame, and when it reaches that frame's
        // duration the next frame starts; opponent 1's hit, with durations 2, 2, 1 and so on,
        // shows frame 0 for two draws, frame 1 for two, then one draw each.
        frameTick++;
        if (frameTick == frameDurations[frameIndex]) {
            frameTick = 0;
            frameIndex++;
            // A non-looping animation stops with frameIndex equal to frameCount after its last
            // frame.
            if (frameIndex == frameCount && loops) frameIndex = 0;
        }
    // Restores a 176 by 208 clip at the origin so later drawing with the same Graphics is not
    // confined to this cell.
    g.setClip(0,0, 176, 208);
    }
}
