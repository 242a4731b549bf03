package parrot;

import core.ImageElement;
import core.ScreenElement;
import core.animation.KeyFrameAnimation;
import core.animation.TargetProperty;
import core.animation.keyframes.FloatKeyFrame;
import core.animation.keyframes.easing.EasingFunctions;
import core.gui.SpeechBubbleElement;

import java.awt.event.MouseEvent;

import processing.core.PApplet;

/**
 * Animated parrot built from image parts, with flapping wings and a speech bubble
 */
public class Parrot extends ScreenElement {

    ImageElement _body;
    ImageElement _head;
    ImageElement _tail;
    ImageElement _wingL;
    ImageElement _wingR;
    ImageElement _legL;
    ImageElement _legR;
    ImageElement _perch;
    ImageElement _helmet;

    SpeechBubbleElement _spchBubble;
    boolean _bubbleToRight = true;
    private String _text;

    KeyFrameAnimation _flapLWing;
    KeyFrameAnimation _flapRWing;
    KeyFrameAnimation _moveLLeg;
    KeyFrameAnimation _moveRLeg;

    String prevText = "";

    private int _w;
    private int _h;
    private boolean _bub;


    /**
     * Adds the parrot class and all the images that define its anatomy
     */
    public Parrot(ScreenElement parent, PApplet p5) {
        super(parent,p5);

        _body = new ImageElement("parrot/body2.png",this,p5);
        _head = new ImageElement("parrot/head2.png",this,p5);
        _tail = new ImageElement("parrot/tail2.png",this,p5);
        _wingL = new ImageElement("parrot/wingL2.png",this,p5);
        _wingR = new ImageElement("parrot/wing2.png",this,p5);
        _legL = new ImageElement("parrot/leg2.png",this,p5);
        _legR = new ImageElement("parrot/leg2.png",this,p5);
        _perch = new ImageElement("parrot/perch.png",this,p5);
        _helmet = new ImageElement("parrot/helmet.png",this,p5);

        _perch.setVisible(false);
        _helmet.setVisible(false);

        _spchBubble = new SpeechBubbleElement(this,p5);

        setClickable(true);

        // Wings are added before the body and head, and the legs and bubble last. Keep this order
        // when adding parts.
        addChild(_wingL);
        addChild(_wingR);
        addChild(_tail);
        addChild(_body);
        addChild(_head);
        addChild(_helmet);

        addChild(_perch);


        addChild(_legL);
        addChild(_legR);

        addChild(_spchBubble);

    }

    /**
     * Sets the bounds of the parrot to the size of its body image
     */
    @Override
    public void loadResources() {
        // The parrot's bounds equal the body image, so every relative position in setup is a
        // fraction of the body's size.
        setBounds(_body.getWidth(),_body.getHeight());
    }

    /**
     * Sets up all the images for the parrot that defines the wings, feet etc
     */
    @Override
    public void setup() {
        //Set loaded resources
        setOrigin(0.5f,0.86f);
        _spchBubble.setOrigin(0,1);
        _spchBubble.setRelativePosition(0.5555556f,0.1f);
        _spchBubble.setVisible(false);
        _helmet.setOrigin(0.5f,1);
        _helmet.setRelativePosition(0.5f, 0.48f);
        _head.setOrigin(0.5f, 0.85f);
        // The fractions read as pixels on a 228x250 body: 116f/228f is about 0.509 across and
        // 83f/250f is 0.332 down.
        _head.setRelativePosition((116f/228f),83f/250f);
        // Each wing pivots at its inner shoulder, x 192/228 on the left wing and 28/228 on the
        // right, so rotating swings the wing out from the body.
        _wingL.setOrigin((192f/228f),0.043010753f);
        _wingL.setRelativePosition((88f/228f),101f/250f);
        _wingR.setOrigin((28f/228f),0.043010753f);
        _wingR.setRelativePosition((140f/228f), 101f/250f);
        _tail.setOrigin(0.5f,0);
        _tail.setRelativePosition(0.50292397f,163f/250f);
        _legL.setOrigin(0.5f,0);
        _legL.setRelativePosition(96f/228f,161f/250f);
        _legR.setOrigin(0.5f,0);
        _legR.setRelativePosition(0.5906433f,161f/250f);
        _perch.setOrigin(0.6f,0f);
        // This puts the perch at 0.80 of the height, 0.06 above the parrot's own origin at 0.86.
        _perch.setRelativePosition(0.5f,(0.86f - 0.06f));

        //Wing left animation
        _flapLWing = new KeyFrameAnimation(false, _wingL);
        // One flap goes from 0 to a quarter turn (PI/2) and back, with keyframes at 0, 0.2 and
        // 0.4.
        _flapLWing.AddKeyFrame(new FloatKeyFrame(0,0f, TargetProperty.rotation, EasingFunctions.EaseOut));
        _flapLWing.AddKeyFrame(new FloatKeyFrame(0.2f,(float)Math.PI/2f, TargetProperty.rotation));
        _flapLWing.AddKeyFrame(new FloatKeyFrame(0.4f,0f, TargetProperty.rotation));

        //Wing right animation
        _flapRWing = new KeyFrameAnimation(false, _wingR);
        _flapRWing.AddKeyFrame(new FloatKeyFrame(0,0f,TargetProperty.rotation,EasingFunctions.EaseOut));
        // The angle has the opposite sign to the left wing so the two wings flap as mirror images.
        _flapRWing.AddKeyFrame(new FloatKeyFrame(0.2f,-(float)Math.PI/2f,TargetProperty.rotation));
        _flapRWing.AddKeyFrame(new FloatKeyFrame(0.4f,0f,TargetProperty.rotation));
    }

    /**
     * Mouse event for the parrot. Clicking toggles the speech bubble, hovering moves the head
     */
    @Override
    public void onMouseEvent(int event, int delta) {
        switch (event) {
            // Each of the three event ids has its own effect: one toggles the bubble, one raises
            // the head and one restores it.
            case MouseEvent.MOUSE_RELEASED:
                ToggleBubble();
                break;
            case MouseEvent.MOUSE_ENTERED:
                // This raises the head by 1 body pixel from its setup position of 83/250.
                _head.setRelativePosition((116f/228f),82f/250f);

                break;
            case MouseEvent.MOUSE_EXITED:
                // This sets the head back to its setup position of 83/250.
                _head.setRelativePosition((116f/228f), 83f/250f);
                break;

            default:
                break;
        }
    }

    /**
     * Advances the wing animations
     */
    @Override
    public void update(float delta) {
        _flapLWing.Update(delta);
        _flapRWing.Update(delta);
    }

    /**
     * Shows the perch that the parrot will sit on
     */
    public void ShowPerch(boolean _hasPerch){
        _perch.setVisible(_hasPerch);
    }

    /**
     * Stores the speech text, its width and height and the pointer side, allowing it to later be shown
     */

    public void SetText(String _text,int _w, int _h, boolean _bub){
        this._text = _text;
        this._w = _w;
        this._h= _h;
        this._bub = _bub;
        // This only stores the text and side. The bubble is not moved or shown until ToggleBubble
        // or ShowExtraBubble runs.
        _spchBubble.setPointerToLeft(_bub);
    }

    /**
     * Shows the extra speech bubble when the parrot says something new
     */
    public void ShowExtraBubble(String _text,int _w, int _h, boolean _bub){
        _spchBubble.setPointerToLeft(_bub);
        this._text = _text;
        this._w = _w;
        this._h= _h;
        this._bub = _bub;
        _flapRWing.Start();
        _flapLWing.Start();
        // When _bub is true, the bubble's bottom-left corner sits right of centre. When false, its
        // bottom-right corner sits at 0.263 across, so it extends to the left.
        if(_bub)
        {
            _spchBubble.setOrigin(0,1);
            _spchBubble.setRelativePosition(0.5555556f,0.1f);
        }
        else
        {
            _spchBubble.setOrigin(1,1);
            _spchBubble.setRelativePosition(0.263157895f,0.1f);
        }

        _spchBubble.setText(_text);
        // Empty text sets the bubble but does not show it, while the wings still flap. A null
        // _text throws here.
        if(_text.length() > 0)
            _spchBubble.Show(_w,_h);

    }

    /**
     * Hides the speech bubble if visible, otherwise flaps the wings and shows the stored text
     */
    public void ToggleBubble()
    {
        // A visible bubble is only hidden. The wings flap only when the bubble opens.
        if(_spchBubble.isVisible())
        {
            _spchBubble.Hide();
        }
        else
        {
            _flapRWing.Start();
            _flapLWing.Start();
            if(_bub)
            {
                _spchBubble.setOrigin(0,1);
                _spchBubble.setRelativePosition(0.5555556f,0.1f);
            }
            else
            {
                _spchBubble.setOrigin(1,1);
                _spchBubble.setRelativePosition(0.263157895f,0.1f);
            }

            _spchBubble.setText(_text);
            // This has no empty check, so it shows whatever was last stored, even empty text. If
            // no text was ever set, _w and _h are 0.
            _spchBubble.Show(_w,_h);
        }
    }

    /**
     * Shows the helmet for the parrot bird on screen
     */

    public void ShowHelmet(boolean showAR){
        _helmet.setVisible(showAR);
    }
}
