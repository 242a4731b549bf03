/*
 * Shows a ten-row high score table fetched from the server, with a done button and two footer
 * lines of text. The constructor builds every label, image, button and dialog once. PreShow then
 * refills the rows from HighScores.GetScores each time the page opens, and formatScore turns each
 * stored distance in metres into a readable unit. If the server returns null, the sorry dialog
 * appears instead of refreshed rows. The done button goes back to the intro or the final score
 * page, as chosen by FromIntroPage, and the page fades in and out with the animations set at the
 * end of the constructor.
 */
package highscore;

import core.GamePage;
import core.GameScreen;
import core.ImageElement;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.gui.ButtonElement;
import core.gui.GLabel;
import core.gui.OkDialog;
import core.gui.TextButtonElement;
import core.language.Language;

import game.PlayerData;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.gwoptics.graphics.GWColour;

import processing.core.PApplet;

public class HighScoreScreen extends GamePage {


    ImageElement _ss_img;
    ImageElement _nn_img;
    ImageElement _bb_img;
    /**
     * These six lists run in parallel, each holding ten labels. Index i in every list belongs to
     * table row i, so all six must match the ten-row loop in PreShow.
     */
    ArrayList<GLabel> _names;
    ArrayList<GLabel> _scores;
    ArrayList<GLabel> _position;
    ArrayList<GLabel> _ss;
    ArrayList<GLabel> _nn;
    ArrayList<GLabel> _bb;
    TextButtonElement _btnDone;
    GLabel txt;
    GLabel txt2;

    /**
     * Unit sizes in metres, which formatScore compares against to pick the display unit.
     */
    final double KM = 1000.0;
    final double Re = 6400.0;
    final double AU = 1.49598E11;
    final double PC = 3.08568025E16;
    final double KPC = 3.08568025E19;
    final double MPC = 3.08568025E22;

    private OkDialog okdiag;

    DecimalFormat frmKm = new DecimalFormat("#0.000 Km");
    DecimalFormat frmAu = new DecimalFormat("#0.000 Au");
    DecimalFormat frmPC = new DecimalFormat("#0.000 Parsec");
    DecimalFormat frmKPC = new DecimalFormat("#0.000 Kiloparsec");
    DecimalFormat frmMPC = new DecimalFormat("#0.000 Megaparsec");

    /**
     * Chooses where the done button goes: the intro page when true, the final score page when
     * false.
     */
    public boolean FromIntroPage = true;

    public HighScoreScreen(PApplet app)
    {
        super(app);


        okdiag = new OkDialog(this,app, Language.getString("Final_sorry"),300,200,new OnOk());
        okdiag.setVisible(false);


        _names = new ArrayList<GLabel>();
        _scores = new ArrayList<GLabel>();
        _position = new ArrayList<GLabel>();

        _ss = new ArrayList<GLabel>();
        _nn = new ArrayList<GLabel>();
        _bb = new ArrayList<GLabel>();

        _bb_img = new ImageElement("BHBHinspiral.png",this,app);
        _nn_img = new ImageElement("NSNSinspiral.png",this,app);
        _ss_img = new ImageElement("supernova.png",this,app);



        for (int i = 0; i < 10; i++)
        {

            // Row i gets y coordinate 0.12 + 0.07 * i, so the tenth row (i = 9) lands at 0.75,
            // clear of the done button placed at 0.85.
            GLabel t1 = new GLabel(this, app, "", 0.1f, 0.12f + 0.07f * i, (int) (0.45f * this.getWidth()));
            GLabel t2 = new GLabel(this, app, "", 0.15f, 0.12f + 0.07f * i, (int) (0.45f * this.getWidth()));
            GLabel t3 = new GLabel(this, app, "", 0.7f, 0.12f + 0.07f * i, (int) (0.45f * this.getWidth()));


            // These three count columns sit at x 0.4, 0.5 and 0.6, the same x positions PreShow
            // gives the three images, so each image heads its column.
            GLabel t4 = new GLabel(this, app, "", 0.4f, 0.12f + 0.07f * i, (int) (0.45f * this.getWidth()));
            GLabel t5 = new GLabel(this, app, "", 0.5f, 0.12f + 0.07f * i, (int) (0.45f * this.getWidth()));
            GLabel t6 = new GLabel(this, app, "", 0.6f, 0.12f + 0.07f * i, (int) (0.45f * this.getWidth()));

            t2.setOrigin(0.0f, 0.5f);
            t3.setOrigin(0.0f, 0.5f);
            t1.setOrigin(0.5f, 0.5f);

            t4.setOrigin(0.5f, 0.5f);
            t5.setOrigin(0.5f, 0.5f);
            t6.setOrigin(0.5f, 0.5f);


            t2.setFont("Verdana", 18);
            t3.setFont("Verdana", 18);
            t1.setFont("Verdana", 18);

            t4.setFont("Verdana", 18);
            t5.setFont("Verdana", 18);
            t6.setFont("Verdana", 18);

            t2.setTextAlign(1);
            t3.setTextAlign(1);
            t1.setTextAlign(4);

            t4.setTextAlign(4);
            t5.setTextAlign(4);
            t6.setTextAlign(4);



            _position.add(t1);
            _names.add(t2);
            _scores.add(t3);


            _ss.add(t4);
            _nn.add(t5);
            _bb.add(t6);

            this.addChild(t1);
            this.addChild(t2);
            this.addChild(t3);

            this.addChild(t4);
            this.addChild(t5);
            this.addChild(t6);

        }

        _btnDone = new TextButtonElement(this, app, "buttons/donebutton.png", "buttons/donebutton.png", "buttons/donebuttonpressed.png", Language.getString("Done"));
        _btnDone.setCallback(new BtnDone());
        _btnDone.setRelativePosition(0.5f, 0.85f);
        _btnDone.setOrigin(0.5f, 0.5f);
        _btnDone.setTextColours(new GWColour(0, 0, 0), null, null);
        _btnDone.setFont("KristenITC-Regular-20.vlw", 20);

        // Two footer lines sit at 0.95 and 0.975 with bottom origin, and PreShow fills them from
        // language strings.
        txt = new GLabel(this, app, "", 0.5f, 0.95f, this.getWidth());
        txt.setFont("Verdana", 16);
        txt.setTextAlign(4);
        txt.setOrigin(0.5f, 1f);


        txt2 = new GLabel(this, app, "", 0.5f, 0.975f, this.getWidth());
        txt2.setFont("Verdana", 16);
        txt2.setTextAlign(4);
        txt2.setOrigin(0.5f, 1f);


        this.addChild(txt);
        this.addChild(txt2);
        this.addChild(_btnDone);

        this.addChild(_ss_img);
        this.addChild(_nn_img);
        this.addChild(_bb_img);

        this.addChild(okdiag);

        _ss_img.setOrigin(0.5f,0f);
        _nn_img.setOrigin(0.5f,0f);
        _bb_img.setOrigin(0.5f,0f);

        // Both fades move opacity between 1 and 0 over 0.5 animation time units. The page uses
        // them when it is shown or hidden.
        KeyFrameAnimation hide = new KeyFrameAnimation(false, this);
        hide.AddKeyFrame(new FloatKeyFrame(0f, 1f, TargetProperty.opacity));
        hide.AddKeyFrame(new FloatKeyFrame(0.5f, 0f, TargetProperty.opacity));

        KeyFrameAnimation show = new KeyFrameAnimation(false, this);
        show.AddKeyFrame(new FloatKeyFrame(0f, 0f, TargetProperty.opacity));
        show.AddKeyFrame(new FloatKeyFrame(0.5f, 1f, TargetProperty.opacity));

        this.setShowAnimation(show);
        this.setHideAnimation(hide);


    }

    @Override
    public void loadResources() {

    }

    /** Writes a score, a range in metres, in the largest unit it reaches; the final page uses it too. */
    public String formatScore(double score_val)
    {
        // If score_val is NaN, every comparison below is false and the method returns an empty
        // string. For example, 2.0E11 m is at least AU but below PC, giving 2.0E11 / 1.49598E11 =
        // "1.337 Au". And 5.0E8 m is below AU, giving "500000.000 Km".
        String score_disp = "";
        if (score_val < AU)
        {
            score_disp = frmKm.format(score_val / KM);
        } else if (score_val < PC)
        {
            score_disp = frmAu.format(score_val / AU);
        } else if (score_val < KPC)
        {
            score_disp = frmPC.format(score_val / PC);
        } else if (score_val < MPC)
        {
            score_disp = frmKPC.format(score_val / KPC);
        } else if (score_val >= MPC)
        {
            score_disp = frmMPC.format(score_val / MPC);
        }
        return score_disp;
    }

    @Override
    public void PreShow()
    {


        _ss_img.setRelativePosition(0.4f,0.01f);
        _nn_img.setRelativePosition(0.5f,0.01f);
        _bb_img.setRelativePosition(0.6f,0.01f);


        // Starts the page fully transparent so the show animation fades it in from 0.
        this.setOpacity(0f);


        String score_disp = "";

        // GetScores asks the server for entries starting ten places above this position, clamped
        // at 0. It returns null if the request or parsing throws.
        ArrayList<HighScores.HighScoreEntry> scores = HighScores.GetScores(PlayerData.PlayerHighScorePosition);

        // The literal "1.1" fills the format slot in the localized header text.
        txt.setText(String.format(Language.getString("highscore_text"),"1.1"));
        txt2.setText(Language.getString("highscore_text_2"));

        // On failure only the dialog is shown, and the row labels keep whatever they held from the
        // last showing.
        if (scores == null)
        {
            okdiag.show();
        }
        else
        {
            // At most ten entries are shown; any beyond the tenth are ignored, and rows past the
            // end of the list are blanked.
            for (int i = 0; i < 10; i++)
            {
                if (i <= scores.size() - 1)
                {
                    // Score must parse as a double and Position as an int. Otherwise a
                    // NumberFormatException leaves PreShow, and the rows before this one stay
                    // already filled.
                    double score_val = Double.parseDouble(scores.get(i).Score);

                    score_disp = formatScore(score_val);

                    // The row holding the player's own position is tinted cyan and every other row
                    // is reset to white, because the labels are reused between showings.
                    if (PlayerData.PlayerHighScorePosition == Integer.parseInt(scores.get(i).Position))
                    {
                        _position.get(i).setColour(0f, 1f, 1f);
                        _names.get(i).setColour(0f, 1f, 1f);
                        _scores.get(i).setColour(0f, 1f, 1f);
                    }
                    else
                    {
                        _position.get(i).setColour(1f, 1f, 1f);
                        _names.get(i).setColour(1f, 1f, 1f);
                        _scores.get(i).setColour(1f, 1f, 1f);
                    }

                    _position.get(i).setText(scores.get(i).Position + ".");
                    _names.get(i).setText(scores.get(i).Name);

                    _ss.get(i).setText(Integer.toString(scores.get(i).ss));
                    _nn.get(i).setText(Integer.toString(scores.get(i).nn));
                    _bb.get(i).setText(Integer.toString(scores.get(i).bb));

                    _scores.get(i).setText(score_disp);
                }
                else
                {
                    _position.get(i).setText("");
                    _names.get(i).setText("");
                    _scores.get(i).setText("");
                    _ss.get(i).setText("");
                    _nn.get(i).setText("");
                    _bb.get(i).setText("");
                }
            }

        }
    }

    private class BtnDone implements ButtonElement.IButtonCallback
    {

        @Override
        public void OnClicked(ButtonElement sender, int button) {

            if (FromIntroPage)
            {
                GameScreen.showPage("Intro");
            }
            else
            {
                GameScreen.showPage("FinalScore");
            }
        }
    }

    /**
     * Closes the sorry dialog and leaves the table as it was.
     */
    private class OnOk implements ButtonElement.IButtonCallback
    {
        @Override
        public void OnClicked(ButtonElement sender, int button)
        {
            okdiag.hide();
        }
        }
}
