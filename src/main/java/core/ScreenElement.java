package core;

import core.language.Language;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * Each of the sub components of the game components is called ScreenElement.
 */
public abstract class ScreenElement {

    private ScreenElement _parent;
    private PVector _position;
    private Rectangle _bounds;
    protected PApplet _app;
    private PVector _relPosition;
    private float _originX;
    private float _originY;
    private float _rotation;
    private PVector _scale;
    private float _opacity;
    private int _width;
    private int _height;
    private float _relwidth;
    private float _relheight;
    private boolean _clickable;
    private int _zindex;

    private Color _boundStroke;

    private boolean _visible = true;
    private boolean _setrelativebounds;
    private boolean _setrelativeposition;
    /**
     * The currency symbol from the language strings is placed in front of each number pattern.
     */
    private DecimalFormat _mny = new DecimalFormat(Language.getString("Currency") + "#,##0");
    private DecimalFormat _mnyK = new DecimalFormat(Language.getString("Currency") + "#,##0.0K");
    private DecimalFormat _mnyM = new DecimalFormat(Language.getString("Currency") + "#,##0.0M");

    protected List<ScreenElement> _children;

    /**
     * Initializes the screen element. Contains essential instance variables for each screen element.
     * Each screen element must be initialized with the main applet which runs the game and this is considered a must when
     * creating each screen element.
     *
     * @param parent Parent screen element. Used for the implementation of the tree structure.
     * @param app PApplet reference to the applet which is running the game.
     * @throws NullPointerException when trying to initialize the applet with null value.
     */
    public ScreenElement(ScreenElement parent, PApplet app) {
        // Every element renders and sizes itself through the applet, so it must be present from
        // construction on.
        if (app == null)
            throw new NullPointerException("Applet reference cannot be null");

        _position = new PVector();
        _relPosition = new PVector();
        _height = 0;
        _width = 0;
        _app = app;
        _parent = parent;
        _bounds = new Rectangle();
        _scale = new PVector(1, 1);
        _opacity = 1;
        _children = new LinkedList<ScreenElement>();

        Random r = new Random();
        // A random colour per element keeps overlapping bound outlines apart when they are shown.
        _boundStroke = new Color(r.nextFloat(), r.nextFloat(), r.nextFloat());

        // The bounds are valid from the start, as a 0 by 0 rectangle at the origin.
        updateBounds();
    }

    /**
     * Beautifully formats the input number for displaying money values more representable.
     *
     * @param input Input money to be formatted.
     * @return  Formatted money.
     */
    protected String FormatMoney(double input) {
        // Below 1000 the full amount is shown. Values from 1000 upward are shown in thousands and
        // from 1000000 upward in millions. For example, 1500 gives "1.5K" and 2500000 gives
        // "2.5M", each with the currency prefix. Negative amounts always use the full format.
        if (input < 1000)
            return _mny.format(input);

        if (input < 1000000)
            return _mnyK.format(input / 1000);

        return _mnyM.format(input / 1000000);
    }

    /**
     * Propagates loading resources cycle to all children in its hierarchy in a tree format, then children will propagate the cycle to their children
     * and this goes on and on ...
     * It is wholly implemented utilizing the recursive approach.
     * Resource loading involves implementing the pre-defined method finally and in the end the callback interface is called to increment the load bar.
     *
     * @param callback The callback reference to the interface which can be notified each time a certain amount of resources are loaded.
     * @param sum The amount of work to be contributed into this cycle; it is split evenly between this element and its children.
     */
    public final void beginLoadResourceCycle(ILoadingCallback callback, float sum) {
        // Each level splits its share evenly between itself and its children. For example, a sum
        // of 100 with three children gives 25 to each child, and each child divides its 25 again,
        // while this element reports 25. Reported increments over the whole tree add up to the
        // original sum.
        float p = sum / (1 + _children.size());

        for (ScreenElement child : _children)
            child.beginLoadResourceCycle(callback, p);

        // Children load before their parent, so a parent's loadResources() runs after its whole
        // subtree has finished loading.
        loadResources();

        if (callback != null)
            callback.IncrementPercentageDone(p);
    }

    /**
     * Is intended to provide a way to load resources for anything which is required in this screen element.
     * If any children is in need of resources, they should handle that process in this cycle themselves in their own
     * load resource cycle.
     */
    public void loadResources() {
    }

    /**
     * Setup cycle kicks in and notifies all of the screen elements that they can do their initial setup requirements
     * become known. For instance, any setup work which cannot be done in the constructor can now be done in this
     * setup cycle.
     * This cycle goes through the tree as well.
     */
    public final void beginSetupCycle() {
        // Setup runs top-down: a parent's setup() finishes before any child's, which is the
        // reverse of the load cycle.
        setup();

        for (ScreenElement e : _children)
            e.beginSetupCycle();
    }

    /**
     * Run by the beginSetupCycle once only, specifying the setup requirements of the current screen element.
     */
    public void setup() {
    }

    /**
     * Getter method to retrieve the number of direct children that this screen element has.
     *
     * @return The count of direct children that this element has.
     */
    public int getChildCount() {
        return _children.size();
    }

    /**
     * Getter method to retrieve the immediate parent screen element of this screen element in the tree hierarchy.
     *
     * @return The direct parent of the calling screen element. Can be null as well.
     */
    public ScreenElement getParent() {
        return _parent;
    }

    /**
     * Render cycle kicks in prior to render method of any screen element which is called on a new frame. This cycle
     * provides a callback method to give the chance to the sub components to perform actions needed to be done prior to that
     * rendering event, whether it is manipulating the rendering matrix or adding transformations.
     */
    public final void beginRenderCycle() {
        if (_visible) {
            _app.pushStyle();
            _app.pushMatrix();

            preRender();
            _app.translate(_position.x, _position.y);

            // Scale, rotation and the origin offset go on an inner matrix that covers render() and
            // the children. That matrix is popped before the bounds outline is drawn, so the
            // outline sees only the outer translate and preRender() changes.
            _app.pushMatrix();
            if (_scale.x != 1 || _scale.y != 1)
                _app.scale(_scale.x, _scale.y);
            if (_rotation != 0)
                _app.rotate(_rotation);

            // The origin shift is applied after scale and rotation, so the element scales and
            // turns about its origin point. For example, a width of 200 with origin 0.5 shifts
            // drawing by -100 pixels.
            _app.translate(-_originX * getWidth(), -_originY * getHeight());

            float abso = getAbsoluteOpacity();
            // Alpha follows the product of all ancestor opacities. For example, 0.5 under a parent
            // at 0.5 gives a tint alpha of 255 * 0.25 = 63.75.
            if (abso != 1)
                _app.tint(255, 255 * abso);

            render();

            for (ScreenElement e : _children)
                e.beginRenderCycle();

            _app.popMatrix();

            // Holding the space key draws the hit bounds of every element
            if (!GameScreen.isPageChanging() && _app.keyPressed && _app.key == ' ') {
                // _bounds already includes the origin offset and absolute scale, so only the
                // rotation is reapplied here.
                if (_rotation != 0)
                    _app.rotate(_rotation);

                _app.strokeWeight(2);
                _app.stroke(_boundStroke.getRed(), _boundStroke.getGreen(), _boundStroke.getBlue());
                _app.noFill();
                _app.rect(_bounds.x, _bounds.y, _bounds.width, _bounds.height);
            }

            postRender();

            _app.popMatrix();
            _app.popStyle();
        }
    }

    /**
     * Run by the beginRenderCycle before any rendering is done. The purpose would be manipulating some renderer matrices
     * as needed.
     */
    public void preRender() {
    }

    /**
     * Main method in which the main rendering is done.
     */
    public void render() {

    }

    /**
     * Run by the beginRenderCycle after rendering is done. The purpose would be undoing some manipulations executed in
     * preRender().
     */
    public void postRender() {

    }

    /**
     * Update cycle lets the screen elements manipulate their state variables, for instance for animation.
     *
     * @param delta Change in time since the last update cycle.
     */
    public final void beginUpdateCycle(float delta) {
        // Relative bounds are recomputed on every update, so the size follows changes in the
        // parent's size or the window's size.
        if (_setrelativebounds)
            refreshBounds();

        preUpdate(delta);
        update(delta);
        for (ScreenElement e : _children)
            e.beginUpdateCycle(delta);

        postUpdate(delta);
    }

    /**
     * Run by the beginUpdateCycle before any updating is done.
     */
    public void preUpdate(float delta) {
    }

    /**
     * Main method in which the main updating is done.
     */
    public void update(float delta) {

    }

    /**
     * Run by the beginUpdateCycle after updating is done.
     */
    public void postUpdate(float delta) {

    }


    /*
     * The method is executed when the page is shown to the user. (e.g. By
	 * replacing the active page, this method will be executed.)
	 */
    protected void beginOnPageShowCycle() {
        // Show and hide notifications reach a parent before its children.
        onPageShow();
        for (ScreenElement e : _children)
            e.beginOnPageShowCycle();
    }

    /**
     * Notification to all of the elements of the hierarchy that the page is hiding, so they can perform any work
     * needed before being hidden, for instance stopping music and sounds.
     */
    protected void beginOnPageHideCycle() {
        onPageHide();
        for (ScreenElement e : _children)
            e.beginOnPageHideCycle();
    }

    /**
     * Called when the page has just been displayed to the user.
     */
    public void onPageShow() {
    }

    /**
     * Called when the page is being hidden from the user.
     */
    public void onPageHide() {
    }

    /**
     * Getter method to retrieve the width of the calling screen element.
     *
     * @return The calling screen element's width.
     */
    public final int getWidth() {
        return _width;
    }

    /**
     * Getter method to retrieve the height of the calling screen element.
     *
     * @return The calling screen element's height.
     */
    public final int getHeight() {
        return _height;
    }

    /**
     * Sets width of the screen element to the specified value. This generally sets the variable to the value, but
     * this calls the necessary updates for the customized singular attribute modification.
     *
     * @param value New width of the screen element.
     */
    public void setWidth(int value) {
        // Setting an explicit size ends relative sizing, so the next update does not overwrite
        // this value.
        this._setrelativebounds = false;
        _width = value;
        updateBounds();
    }

    /**
     * Sets height of the screen element to the specified value. This generally sets the variable to the value, but
     * this calls the necessary updates for the customized singular attribute modification.
     *
     * @param value New height of the screen element.
     */
    public void setHeight(int value) {
        this._setrelativebounds = false;
        _height = value;
        updateBounds();
    }

    /**
     * Sets both of the bounds (width & height) of the screen element to the specified values. This generally sets the
     * width and the height to the value, but this calls the necessary updates for the customized singular attribute
     * modification.
     *
     * @param width
     * @param height
     */
    public final void setBounds(int width, int height) {
        this._setrelativebounds = false;
        this._width = width;
        this._height = height;
        updateBounds();
    }

    /**
     * Sets both of the bounds (width & height) of the screen element to the specified values. This associates the
     * width and height of the screen element to the parent size (or the window size if there is no parent) and the
     * values are relative. For instance by specifying 0.5, 0.3 the element's width will be half of that width and
     * its height will be 0.3 times that height.
     *
     * @param width
     * @param height
     */
    public final void setRelativeBounds(float width, float height) {
        this._setrelativebounds = true;
        this._relwidth = width;
        this._relheight = height;

        refreshBounds();
    }

    /**
     * Recomputes the width and height of the element from its relative bounds (see setRelativeBounds()), if they have
     * been set.
     */
    protected final void refreshBounds() {
        if (_setrelativebounds) {
            if (_parent != null) {
                // The cast truncates toward zero. For example, 0.5 * 101 gives 50.
                this._width = (int) (this._relwidth * _parent.getWidth());
                this._height = (int) (this._relheight * _parent.getHeight());
            } else {
                this._width = (int) (this._relwidth * _app.getWidth());
                this._height = (int) (this._relheight * _app.getHeight());
            }

            updateBounds();
        }
    }

    /*
     * Update event bounds of the item.
	 */

    protected final void updateBounds() {
        // Bounds are stored in the element's own frame with the origin offset and absolute scale
        // baked in. For example, width 100, origin 0.5 and absolute scale 2 give x = -100 and
        // width 200.
        PVector abs = getAbsoluteScale();
        _bounds.x = (int) (-_originX * getWidth() * abs.x);
        _bounds.y = (int) (-_originY * getHeight() * abs.y);
        _bounds.width = (int) (_width * abs.x);
        _bounds.height = (int) (_height * abs.y);

        // A change in this element's size or position cascades down the tree. Every child
        // re-derives its position and size from this element, where they are relative, and those
        // calls in turn update the child's own children.
        for (int i = 0; i < _children.size(); i++) {
            _children.get(i).refreshPosition();
            _children.get(i).refreshBounds();
        }
    }

    /**
     * Getter method to retrieve the zIndex of the screen element (see setZIndex())
     *
     * @return The zIndex of the calling screen element
     */
    public final int getZIndex() {
        return _zindex;
    }

    /**
     * zIndex of the screen element is an integer value which indicates an index weight for sorting the children in the
     * screen element. This index is assigned to a screen element when it is added to the hierarchy of the current
     * screen element's children.
     *
     * @param value New zIndex to be assigned to the screen element.
     */
    public final void setZIndex(int value) {
        _zindex = value;
    }

    /**
     * Sets the visibility of a particular screen element to either visible or hidden. If a screen element is hidden,
     * the screen element is not only hidden, all of its children will be hidden too (if they existed).
     *
     * @param value Visibility boolean value (True => Visible, False => Hidden)
     */
    public final void setVisible(boolean value) {
        _visible = value;
    }

    /**
     * Retrieves the absolute visibility of the screen element. If any of the parent nodes in the tree hierarchy are
     * invisible, this provides the same relative visibility as is visually represented by the screen element.
     *
     * @return Absolute visibility of the screen element
     */
    public final boolean isVisible() {
        // Visibility is resolved by walking up to the root, so one hidden ancestor hides the whole
        // subtree.
        return _parent == null ? _visible : _visible && _parent.isVisible();
    }

    /**
     * Event to be triggered by a mouse event directed at this screen element.
     *
     * @param x Absolute x-position of the mouse event, in pixels
     * @param y Absolute y-position of the mouse event, in pixels
     */
    public void onMouseEvent(int x, int y) {

    }

    /**
     * Sets the clickable property of the screen element. Used to specify if the specified screen element should or should
     * not be returned by the hit test (see HitTest()).
     *
     * @param value Clickable property of the screen element. (True => Clickable, False => Unclickable)
     */
    public final void setClickable(boolean value) {
        _clickable = value;
    }

    /**
     * Retrieves the clickable property which has been assigned to the calling screen element.
     *
     * @return Clickable property of the screen element. (True => Clickable, False => Unclickable)
     * @see #setClickable(boolean)
     */
    public final boolean isClickable() {
        return _clickable;
    }

    /**
     * Origin X represents the the weight to anchor the position of the screen element to, for instance, by specifying 0.5
     * as each of the origins, the position specified to a element will translate to the center points of the screen element,
     * or in the contrary, by specifying 0 as each of the origins, the position of the element will be on the left-top.
     *
     * @param originX Weight of the anchor for x attribute
     * @param originY Weight of the anchor for y attribute
     */
    public void setOrigin(float originX, float originY) {
        _originX = originX;
        _originY = originY;

        updateBounds();
    }

    /**
     * Runs once this screen element is removed from parents children, called after the element is removed from the
     * children list of the parent
     */
    public void onRemove() {

    }

    /**
     * Runs once this screen element is added to the hierarchy, called after the element is added to the children list
     * of	the parent
     */
    public void onAdd() {

    }

    public float getOriginX() {
        return _originX;
    }

    public float getOriginY() {
        return _originY;
    }

    /**
     * Test to see whether a particular position on the screen is hit by the screen element or not.
     * The reference for the x and y parameters of this method is the hierarchy. This means that a hit test is run
     * for every single child of the parent screen element at each level of the tree, with the position translated
     * into the child's coordinates. Thus, absolute coordinates are never used in the test routine.
     * Children are tested from the last to the first before the element itself.
     *
     * @param x X-position of the screen, relative to the hierarchy
     * @param y Y-position of the screen, relative to the hierarchy
     * @return The screen element which the hit test is running on or its child matching to the given position; null otherwise
     */
    public final ScreenElement HitTest(float x, float y) {
        ScreenElement hitElement = null;

        if (_children.size() > 0 && _visible) {
            // Children are tested from last to first, the reverse of the drawing order. The child
            // drawn on top therefore wins, and the first child hit ends the search.
            for (int i = _children.size() - 1; i >= 0; i--) {
                ScreenElement childHit = null;
                ScreenElement child = _children.get(i);

                if (_rotation != 0) {
                    // With rotation, the point is taken relative to this element's position,
                    // turned by the inverse of _rotation into the child's frame, and the origin
                    // offset is added back as in the branch below.
                    float dx = x - _position.x, dy = y - _position.y;
                    childHit = child.HitTest((float) (dx * Math.cos(_rotation) + dy * Math.sin(_rotation)) + this._originX * this.getWidth(),
                            (float) (-dx * Math.sin(_rotation) + dy * Math.cos(_rotation)) + this._originY * this.getHeight());
                } else {
                    // The origin offset is added back so the point matches the translate the
                    // renderer applies before drawing children.
                    childHit = child.HitTest(x - _position.x + this._originX * this.getWidth(), y - _position.y + this._originY * this.getHeight());
                }

                if (childHit != null) {
                    hitElement = childHit;
                    break;
                }
            }
        }

        // A hit child takes precedence over its parent, and the element itself counts only when it
        // is clickable and visible. An element that is not clickable can still pass hits through to
        // its children.
        if (hitElement == null && _hitTest(x - _position.x, y - _position.y) && _clickable && _visible)
            hitElement = this;

        return hitElement;
    }

    /**
     * Once a position needs to be tested for a hit against a screen element, this method is called for each of the
     * elements while running through the hierarchy to find the final hit element.
     *
     * @param x X-position of the mouse event which has happened (e.g. mouseclicked)
     * @param y Y-position of the mouse event which has happened (e.g. mouseclicked)
     * @return True if the element matched x and y; False if did not.
     */
    protected boolean _hitTest(float x, float y) {
        if (_rotation != 0) {
            // The point is rotated by -_rotation so it can be compared against the unrotated
            // _bounds rectangle.
            float rotatedX = (float) (x * Math.cos(_rotation) + y * Math.sin(_rotation));
            float rotatedY = (float) (-x * Math.sin(_rotation) + y * Math.cos(_rotation));
            return _bounds.contains(rotatedX, rotatedY);
        }

        return _bounds.contains(x, y);
    }

    /**
     * Retrieves the absolute opacity of the screen element. The absolute opacity is the product of the opacities of the
     * parent elements which are above that particular screen element and wrap the slots of the screen element.
     *
     * @return The absolute opacity of the screen element.
     */
    public final float getAbsoluteOpacity() {
        // Opacity multiplies down the tree. For example, 0.8 under a parent at 0.5 gives an
        // absolute opacity of 0.4.
        return _parent == null ? _opacity : _parent.getAbsoluteOpacity() * _opacity;
    }

    /**
     * Retrieves opacity of the screen element.
     *
     * @return	Opacity of the screen element.
     */
    public final float getOpacity() {
        return _opacity;
    }

    /**
     * Sets the opacity of the screen element.
     *
     * @param value	New value of the opacity of the screen element.
     */
    public final void setOpacity(float value) {
        _opacity = value;
    }

    /**
     * Retrieves rotation of the screen element. The rotation of the screen element is always given in radians (1 degree = 0.0175 rad).
     *
     * @return	The rotation angle of the screen element in radians.
     */
    public final float getRotation() {
        return _rotation;
    }

    /**
     * The absolute rotation of the screen element is the summation of all the rotations that the parents have applied to
     * the current screen element.
     *
     * @return Absolute rotation angle of the screen element in radians.
     */
    public final float getAbsoluteRotation() {
        return _parent != null ? _rotation + _parent.getAbsoluteRotation() : _rotation;
    }

    /**
     * Sets the rotation of the screen element, relative to its parent.
     *
     * @param value Rotation of the screen element in radians.
     */
    public final void setRotation(Float value) {
        _rotation = value;
    }

    /**
     * Retrieves the position of the screen element. The position of the screen element is relevant to the screen element
     * reference.
     *
     * @return The position of the screen element in a PVector.
     */
    public final PVector getPosition() {
        return _position;
    }

    /**
     * Retrieves the absolute position of the screen element. The absolute position of the screen element is the summation
     * of the absolute position of the parent with the position of the calling screen element.
     *
     * @return The position of the screen element in a PVector.
     */
    public final PVector getAbsolutePosition() {
        // With no parent, the element's own vector is returned rather than a new sum, so changing
        // the result changes this element's position.
        return _parent != null ? PVector.add(_position, _parent.getAbsolutePosition()) : _position;
    }

    /**
     * Retrieves the x position of the screen element.
     *
     * @return The x position of the screen element.
     */
    public final float getX() {
        return _position.x;
    }

    /**
     * Retrieves the y position of the screen element.
     *
     * @return The y position of the screen element.
     */
    public final float getY() {
        return _position.y;
    }


    /**
     * Sets the x position of the screen element. (see setRelativePosition()). This generally sets the x-attribute to the value, but
     * this calls the necessary updates for the customized singular attribute modification.
     *
     * @param x New x value relative to the hierarchy
     */
    public final void setX(float x) {
        // A NaN leaves that coordinate unchanged, but the bounds and the children are still
        // refreshed.
        if (!Float.isNaN(x))
            _position.x = x;

        updateBounds();
    }

    /**
     * Sets the y position of the screen element. (see setRelativePosition()). This generally sets the y-attribute to the value, but
     * this calls the necessary updates for the customized singular attribute modification.
     *
     * @param y New y value relative to the hierarchy
     */
    public final void setY(float y) {
        if (!Float.isNaN(y))
            _position.y = y;

        updateBounds();
    }

    /**
     * Sets the position of the screen element to the specified values but the position here is relative. For instance,
     * by specifying 0.5 as each of the arguments, the screen element will be positioned to the center of the parent
     * element.
     *
     * @param x Relative x coordinate of the screen element to the width of the parent element.
     * @param y Relative y coordinate of the screen element to the height of the parent element
     */
    public final void setRelativePosition(float x, float y) {
        if (!Float.isNaN(x))
            _relPosition.x = x;
        if (!Float.isNaN(y))
            _relPosition.y = y;

        _setrelativeposition = true;
        refreshPosition();
    }

    /**
     * Under the circumstance that relative positioning of the calling screen element has been set (see setRelativePosition()),
     * this method must be called to reupdate the position of the screen element and applying the parent's multipliers.
     */
    protected final void refreshPosition() {
        // The position is re-derived from the relative position and the parent's (or the window's)
        // size, once a relative position has been set. updateBounds() on the parent calls this for
        // every child, so a child placed only with setPosition keeps its position.
        if (!_setrelativeposition)
            return;
        if (_parent != null)
            setPosition(_relPosition.x * _parent.getWidth(), _relPosition.y * _parent.getHeight());
        else
            setPosition(_relPosition.x * _app.getWidth(), _relPosition.y * _app.getHeight());
    }

    /**
     * Sets the position of the screen element. It is perfectly reasonable to have the position of an element in negative
     * pixels. The reference to the position of the screen element is relevant to the coordinates of the parent element.
     *
     * @param position New PVector position of the screen element
     */
    public final void setPosition(PVector position) {
        setPosition(position.x, position.y);
    }

    /**
     * Sets the position of the screen element (see {@link #setPosition(PVector position) setPosition}). The coordinates
     * of the point are related to the parent screen element.
     *
     * @param x Position to be applied to the x component of the vector
     * @param y Position to be applied to the y component of the vector
     */
    public final void setPosition(float x, float y) {
        // Passing NaN for one axis lets a caller change only the other axis.
        if (!Float.isNaN(x))
            _position.x = x;
        if (!Float.isNaN(y))
            _position.y = y;

        updateBounds();
    }

    /**
     * The scale of a element is a PVector dictating the multipliers that the renderer has as each of x and y axes.
     *
     * @return Scale vector of the screen element.
     */
    public final PVector getScale() {
        return _scale;
    }

    /**
     * Retrieves the absolute scaling of the screen element, the product of its scale and the scales of its parents.
     *
     * @return Absolute scale vector.
     */
    public final PVector getAbsoluteScale() {
        // With no parent, the element's own scale vector is returned, so changes to the result
        // change the element's scale.
        return _parent != null ? new PVector(_scale.x * _parent.getAbsoluteScale().x, _scale.y * _parent.getAbsoluteScale().y) : _scale;
    }

    /**
     * Sets the vector scale of the screen element. (see {@link #setScale(float x, float y) setScale}).
     *
     * @param position New scale vector of the screen element.
     * @see #setScale(float x, float y) setScale
     */
    public final void setScale(PVector position) {
        setScale(position.x, position.y);
    }

    /**
     * Sets the scale of the screen element. The scale of a element is a vector dictating the multipliers that the
     * renderer has as each of x and y axes. 1 is the normal multiplier size for the elements and 2 denotes the double
     * the size of the element.
     *
     * @param x New x-scale of the screen element relative to the base 1.
     * @param y New y-scale of the screen element relative to the base 1.
     * @see #setPosition(float x, float y) setPosition
     */
    public final void setScale(float x, float y) {
        // NaN keeps the current factor on that axis, which allows a scale change along a single
        // axis.
        if (!Float.isNaN(x))
            _scale.x = x;
        if (!Float.isNaN(y))
            _scale.y = y;

        updateBounds();
    }

    /**
     * Once a screen element is required to be added as the parent of another screen element, in other words, the child
     * node is assigned to a parent, this method is called. The reference of that parent has to be set here. This would ideally
     * mean that we're adding the current element to another element's tree.
     *
     * @param parent New parent reference to be set for the screen element
     */
    public final void setParent(ScreenElement parent) {
        _parent = parent;

        if (parent != null) {
            // Once attached, the element takes its position from its relative position and the new
            // parent's size.
            setPosition(_relPosition.x * _parent.getWidth(), _relPosition.y * _parent.getHeight());
            refreshPosition();
        }
    }

    /**
     * Once a new positioning index (for z appearance of the element) is specified for an element, this method reorders
     * the children of the calling screen element to reflect that positioning.
     *
     * @param child	Reference of the screen element which needs to be reordered. This element is among the children of the calling element
     * @param index	New index for the screen element. Clamped between 0 and the last index of the current children
     */
    public final void changeChildZIndex(ScreenElement child, int index) {
        // A child that is not in this list is ignored without error.
        if (child == null)
            throw new NullPointerException("Child reference cannot be null");

        int i = _children.indexOf(child);

        if (i >= 0) {
            // The target index is clamped to the range 0 to the last index. For example, with four
            // children an index of 9 becomes 3.
            if (index > _children.size() - 1)
                index = _children.size() - 1;
            if (index < 0)
                index = 0;
            if (index == i)
                return;

            // The siblings between the old slot and the new one have their zIndex moved one step
            // toward the old slot, which leaves room for the moved child.
            if (index > i) {
                for (int j = i + 1; j < _children.size(); j++)
                    if (j == index || j == _children.size() - 1) {
                        _children.add(index + 1, child);
                        break;
                    } else
                        _children.get(j).setZIndex(j - 1);
            } else {
                for (int j = i - 1; j >= 0; j--)
                    if (j == index || j == 0) {
                        _children.add(index, child);
                        break;
                    } else
                        _children.get(j).setZIndex(j + 1);
            }

            // The child is inserted at its new slot before the old one is removed: moving down, the
            // insertion shifts the old slot up by one.
            _children.remove(index > i ? i : i + 1);
            child.setZIndex(index);
        }
    }

    /**
     * Once a element is nominated as a element parent, it probably needs to have children to render and utilize. This method
     * is responsible for adding that child to the screen element's children list.
     *
     * @param child	Reference of the screen element to be added to the children list. Note that the parent of the child will be set to this element.
     * @see #setParent(ScreenElement parent) setParent
     */
    public final void addChild(ScreenElement child) {
        if (child == null)
            throw new NullPointerException("Child reference cannot be null");

        child.setParent(this);
        // The zIndex assigned here is one more than the number of existing children, so the first
        // child added gets 1. The reordering methods use list positions starting from 0.
        child.setZIndex(_children.size() + 1);
        _children.add(child);
        // onAdd() runs only after the parent is set and the child is in the list, so it can rely
        // on both.
        child.onAdd();
    }

    /**
     * Once a element is required to be removed from another element's children list, this method is
     * responsible for removing that child from the screen element's children list.
     *
     * @param child	Reference of the screen element to be removed from children list.
     * @see #setParent(ScreenElement parent) setParent
     */
    public final void removeChild(ScreenElement child) {
        if (child == null)
            throw new NullPointerException("Child reference cannot be null");

        int index = _children.indexOf(child);

        // Later siblings move down one zIndex to close the gap left by the removed child.
        if (index < _children.size() - 1)
            for (int i = index + 1; i < _children.size(); i++)
                _children.get(i).setZIndex(i - 1);

        // The parent link is cleared before the child leaves the list, and onRemove() runs last,
        // after both steps.
        child.setParent(null);
        _children.remove(index);
        child.onRemove();
    }
}
