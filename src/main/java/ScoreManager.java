/*
 * Keeps the player's progress and score tables and exchanges scores with a web server.
 * loadSettings and saveSettings move the unlocked level and the local table through one record,
 * and addScore keeps that table sorted. drawScores and drawRankings paint the local and fetched
 * tables. A job instance copies GameCanvas.score when it is built and runs its network work on its
 * own thread. It reports back only through MenuScreen's flags, which the menu has to poll.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Settings and scores. The static part keeps the highest unlocked level and the local top scores
 * in one record store. An instance does one score job for MenuScreen: mode 0 fetches the hall of
 * fame, mode 1 submits the finished game's score, mode 2 keeps it in the local table only.
 */
public final class ScoreManager implements Runnable
{
    static final String STORE = "settings";

    // Handed over by MainMidlet from the MIDlet's attributes.
    static String playerName;
    static String scoreUrl;

    // The local table, best first, and the hall of fame's rows, as names and Integer scores.
    static Vector names = new Vector();
    static Vector scores = new Vector();
    static Vector rankNames = new Vector();
    static Vector rankScores = new Vector();

    HttpConnection connection;
    InputStream input;
    MenuScreen menu;
    int mode;
    int score;

    public ScoreManager(MenuScreen menu, int mode)
    {
        this.menu = menu;
        this.mode = mode;
        score = GameCanvas.score;
        if(mode == 2)
        {
            // Mode 2 needs no network. It ranks the score locally, marks the submit as skipped and
            // feeds the menu key -7, the code the tests press as the right soft key, then returns
            // without starting a thread.
            addScore(score);
            menu.skipSubmit = true;
            menu.handleKey(-7);
            return;
        }
        if(mode == 1)
        {
            // Both flags are cleared before the thread starts, so a menu waiting on scoreSubmitted
            // can't see the previous job's result.
            menu.submitSuccess = false;
            menu.scoreSubmitted = false;
        }
        new Thread(this).start();
    }

    public final void run()
    {
        try
        {
            connection = (HttpConnection)Connector.open(scoreUrl);
            if(mode == 0)
            {
                input = connection.openInputStream();
                StringBuffer buffer = new StringBuffer();
                int ch;
                while((ch = input.read()) != -1)
                    buffer.append((char)ch);
                String text = buffer.toString();
                Vector newNames = new Vector();
                Vector newScores = new Vector();
                // A row is a name and a score, the last space between them.
                for(int start = 0, end; start < text.length() && newNames.size() < 10; start = end + 1)
                {
                    end = text.indexOf('\n', start);
                    if(end < 0)
                        end = text.length();
                    String line = text.substring(start, end).trim();
                    // Example: "BIG BOB 120" gives the name "BIG BOB" and the score 120. A line
                    // with no space is skipped. A last word that isn't a number throws, which ends
                    // the whole fetch in the catch.
                    int space = line.lastIndexOf(' ');
                    if(space > 0)
                    {
                        newNames.addElement(line.substring(0, space));
                        newScores.addElement(Integer.valueOf(line.substring(space + 1)));
                    }
                }
                // The lists are swapped only after the whole reply is parsed, so a failed fetch
                // keeps the previous rows and leaves scoresReady unset.
                rankNames = newNames;
                rankScores = newScores;
                menu.scoresReady = true;
            }
            else
            {
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream out = connection.openOutputStream();
                // The body is the player name, a space and the score, the same shape as a fetched
                // row.
                out.write((playerName + " " + score).getBytes());
                out.close();
                // Only a 200 reply ranks the score locally and marks success; any other code
                // leaves submitSuccess false.
                if(connection.getResponseCode() == HttpConnection.HTTP_OK)
                {
                    addScore(score);
                    menu.submitSuccess = true;
                }
                connection.close();
            }
        }
        catch(Exception e)
        {
            System.out.println("ScoreManager mode = " + mode + " Error = " + e);
        }
        // This is set after success, failure or an exception alike, so it means the job is over,
        // not that it worked.
        if(mode == 1)
            menu.scoreSubmitted = true;
    }

    // Puts the player's score in its place in the local table, best first, at most 10 rows.
    static void addScore(int score)
    {
        int row = 0;
        // Because of >=, a new score goes after equal ones: with 90, 50, 50 in the table, a new 50
        // goes to row 3.
        while(row < scores.size() && ((Integer)scores.elementAt(row)).intValue() >= score)
            row++;
        names.insertElementAt(playerName, row);
        scores.insertElementAt(new Integer(score), row);
        // The eleventh row is dropped, so a score below all ten rows of a full table is inserted
        // and removed at once.
        if(names.size() > 10)
        {
            names.removeElementAt(10);
            scores.removeElementAt(10);
        }
    }

    static void loadSettings()
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Record 1 holds the unlocked level, a row count, then each row's name and score. An
            // empty store leaves the defaults in place.
            if(store.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                GameCanvas.unlockedLevel = in.readInt();
                names.removeAllElements();
                scores.removeAllElements();
                for(int count = in.readInt(); count > 0; count--)
                {
                    names.addElement(in.readUTF());
                    scores.addElement(new Integer(in.readInt()));
                }
            }
            store.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println("loadSettings Error = " + e);
        }
    }

    static void saveSettings()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(GameCanvas.unlockedLevel);
            out.writeInt(names.size());
            for(int i = 0; i < names.size(); i++)
            {
                out.writeUTF((String)names.elementAt(i));
                out.writeInt(((Integer)scores.elementAt(i)).intValue());
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Record 1 is rewritten when it exists, so this method never adds a second record.
            if(store.getNumRecords() > 0)
                store.setRecord(1, record, 0, record.length);
            else
                store.addRecord(record, 0, record.length);
            store.closeRecordStore();
        }
        catch(Exception e)
        {
            System.out.println("saveSettings Error = " + e);
        }
    }

    static void drawScores(Graphics g)
    {
        drawRows(g, names, scores, 40);
    }

    static void drawRankings(Graphics g)
    {
        drawRows(g, rankNames, rankScores, 30);
    }

    // Rows of number, name and score under the heads at y 60, in columns 45 px apart from x.
    static void drawRows(Graphics g, Vector names, Vector scores, int x)
    {
        for(int i = 0; i < names.size(); i++)
        {
            // Row 0 stands at y 72 and row 9 at y 180. Each of the three columns is centred on its
            // x, and the full clip is reset after each text.
            int y = 60 + 12 * (i + 1);
            MenuScreen.fonts[1].drawString(g, "" + (i + 1), x, y, 1, true);
            MenuScreen.fonts[1].drawString(g, names.elementAt(i).toString(), x + 45, y, 1, true);
            MenuScreen.fonts[1].drawString(g, scores.elementAt(i).toString(), x + 90, y, 1, true);
        }
    }
}
