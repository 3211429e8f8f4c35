/*
 * Builds a tree of layout groups from XML markup and works out each group's on-screen state from
 * that tree. parseContent reads the group's attributes into Property objects, then walks the
 * parser and hands each known start tag to a handler in the per-instance parsers map. Those
 * handlers build elements, nested groups and animations, and register named ones in the root
 * Layout's elements map. Nested groups are linked back through setParent. When the closing tag is
 * reached, the properties are bound to the group. After that, the getAccumulated methods fold
 * markup values and setter-written values up the parent chain, while setters, visibility commands
 * and actions spread down to children, text layers, sliders and animations.
 */
package app.ui.layout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.ui.engine.animation.AlphaAnimation;
import app.ui.engine.animation.Animation;
import app.ui.engine.animation.PositionAnimation;
import app.ui.engine.animation.RotationAnimation;
import app.ui.engine.button.TextLayer;
import app.ui.engine.core.Layout;
import app.ui.engine.core.callback.ActionTarget;
import app.ui.engine.core.callback.ParseHandler;
import app.ui.engine.core.callback.PropertyListener;
import app.ui.engine.expression.Property;
import app.ui.engine.slider.Slider;

import org.xmlpull.v1.XmlPullParser;

/**
 * Most transform values come in pairs: an xxxAttr Property read from markup and a plain float
 * written by the setter overrides. Each getAccumulated method adds or multiplies both with the
 * parent's accumulated result.
 */
public class Group implements PropertyListener, Property.Playable, ActionTarget {
    public ArrayList<Animation> animations;
    public Property alphaAttr;
    /**
     * Setter-driven opacity on a 0..255 scale. It starts at 255, so it has no dimming effect until
     * setAlpha runs; getAccumulatedAlpha multiplies it with alphaAttr.
     */
    public float alpha;
    /**
     * Multiplier in getAccumulatedVisibility. It is read once from the "active" attribute (default
     * 1) at parse time and is later changed only by setActive.
     */
    public float active;
    public Property clipAttr;
    public ArrayList<TextLayer> texts;
    public ArrayList<Slider> sliders;
    public float x;
    public float y;
    public ArrayList<PropertyListener> children;
    public Object tag;
    public String name;
    public Layout root;
    public float rotationX;
    public float rotationY;
    public Property layeredAttr;
    public Property rotationAttr;
    public float rotation;
    public Property visibilityAttr;
    public Property heightAttr;
    /**
     * Maps a child tag name to the handler that parses it. It is built per instance, so every
     * handler acts on this group.
     */
    public HashMap<String, ParseHandler<XmlPullParser, Void>> parsers;
    public Property yAttr;
    public Property xAttr;
    public Property rotationXAttr;
    public Property rotationYAttr;
    public Group parent;
    /**
     * Offsets added last in getAccumulatedX and getAccumulatedY; only setTranslation writes them.
     */
    public float translateX;
    public float translateY;
    /**
     * Holds only the images that parseImage sets aside in a layered group; images passed to
     * addImage are not stored here.
     */
    public ArrayList<AdInfo> images;
    public Property widthAttr;

    /**
     * registerParsers has to run here because parseContent looks up every child tag in the parsers
     * map.
     */
    public Group(Layout layout) {
        root = layout;
        children = new ArrayList<>();
        alpha = 255;
        animations = new ArrayList<>();
        sliders = new ArrayList<>();
        texts = new ArrayList<>();
        images = new ArrayList<>();
        registerParsers();
    }

    /**
     * Gives the image this group's tag, attaches it to this group, and registers it in
     * root.elements only when it has a name.
     */
    public final void addImage(AdInfo adInfo) {
        adInfo.setTag(tag);
        adInfo.attachTo(this);
        if (adInfo.getName() != null) {
            root.elements.put(adInfo.getName(), adInfo);
        }
    }

    public final void addHiddenImage(AdInfo adInfo) {
        images.add(adInfo);
    }

    /**
     * Follows the same pattern as the other two animation parsers. Only an animation whose parse
     * succeeds is added, both to the root and to the local list; play, stop and reset iterate that
     * local list.
     */
    public final void parseAlphaAnimation(XmlPullParser xmlPullParser) {
        AlphaAnimation a = new AlphaAnimation(this);
        if (a.parse(xmlPullParser)) {
            root.addAnimation(a);
            animations.add(a);
        }
    }

    public final void parsePositionAnimation(XmlPullParser xmlPullParser) {
        PositionAnimation a = new PositionAnimation(this);
        if (a.parse(xmlPullParser)) {
            root.addAnimation(a);
            animations.add(a);
        }
    }

    public final void parseRotationAnimation(XmlPullParser xmlPullParser) {
        RotationAnimation a = new RotationAnimation(this);
        if (a.parse(xmlPullParser)) {
            root.addAnimation(a);
            animations.add(a);
        }
    }

    /**
     * Relies on layeredAttr, which parseContent sets before any child handler runs. For example,
     * with layered="1" an image whose source is null or empty goes to images; with layered="0"
     * every parsed image is attached.
     */
    public final void parseImage(XmlPullParser xmlPullParser) {
        AdInfo adInfo = new AdInfo(root);
        if (adInfo.parse(xmlPullParser, "Image")) {
            // In a layered group, images without a source are kept apart instead of being attached
            if (!(layeredAttr.getValue() == 1 && TextUtils.isEmpty(adInfo.getSource()))) {
                addImage(adInfo);
            } else {
                addHiddenImage(adInfo);
            }
        }
    }

    /**
     * Same registration steps as addImage, applied to an AdSourceRequest parsed from an
     * "ImageNumber" element.
     */
    public final void parseImageNumber(XmlPullParser xmlPullParser) {
        AdSourceRequest adSourceRequest = new AdSourceRequest(root);
        if (adSourceRequest.parse(xmlPullParser, "ImageNumber")) {
            adSourceRequest.setTag(tag);
            adSourceRequest.attachTo(this);
            if (adSourceRequest.getName() != null) {
                root.elements.put(adSourceRequest.getName(), adSourceRequest);
            }
        }
    }

    /**
     * Unlike the other element parsers, this attaches the button before parsing, so the button
     * stays attached even when parse returns false. Only a successful parse adds it to
     * root.controls and elements, and no tag is set on it.
     */
    public final void parseButton(XmlPullParser xmlPullParser) {
        TextLayer buttonLayer = new TextLayer(root);
        buttonLayer.attachTo(this);
        if (buttonLayer.parse(xmlPullParser, "Button")) {
            root.controls.add(buttonLayer);
            if (buttonLayer.getName() != null) {
                root.elements.put(buttonLayer.getName(), buttonLayer);
            }
        }
    }

    public final void parseText(XmlPullParser xmlPullParser) {
        AdManager adManager = new AdManager(root);
        if (adManager.parse(xmlPullParser, "Text")) {
            adManager.setTag(tag);
            adManager.attachTo(this);
            if (adManager.getName() != null) {
                root.elements.put(adManager.getName(), adManager);
            }
        }
    }

    /**
     * Mirrors parseText: the tag is set, the frame is attached and a named frame is registered,
     * all only after a successful parse.
     */
    public final void parseFrame(XmlPullParser xmlPullParser) {
        SdkConfig frameLayer = new SdkConfig(root);
        if (frameLayer.parse(xmlPullParser, "Frame")) {
            frameLayer.setTag(tag);
            frameLayer.attachTo(this);
            if (frameLayer.getName() != null) {
                root.elements.put(frameLayer.getName(), frameLayer);
            }
        }
    }

    /**
     * The nested group gets this group's tag before parsing, so its own handlers pass the tag on
     * to their elements. Its parseContent consumes everything up to its own closing "Group" tag,
     * and this group's loop then resumes after it. A nested group that fails to parse is dropped
     * without being linked or registered.
     */
    public final void parseGroup(XmlPullParser xmlPullParser) {
        Group group = new Group(root);
        group.setTag(tag);
        if (group.parseContent(xmlPullParser, "Group")) {
            group.setParent(this);
            if (group.getName() != null) {
                root.elements.put(group.getName(), group);
            }
        }
    }

    /**
     * The slider goes into root.controls and the local sliders list but is not attached to this
     * group. setProperty shows or hides it through that list when visibility changes.
     */
    public final void parseSlider(XmlPullParser xmlPullParser) {
        Slider slider = new Slider(root);
        if (slider.parse(xmlPullParser, "Slider")) {
            root.controls.add(slider);
            if (slider.getName() != null) {
                root.elements.put(slider.getName(), slider);
            }
            sliders.add(slider);
        }
    }

    /**
     * Requires parseContent to have created all nine properties. layeredAttr and clipAttr are not
     * bound.
     */
    public void bindAllProperties() {
        xAttr.bind(this);
        yAttr.bind(this);
        widthAttr.bind(this);
        heightAttr.bind(this);
        alphaAttr.bind(this);
        rotationAttr.bind(this);
        rotationXAttr.bind(this);
        rotationYAttr.bind(this);
        visibilityAttr.bind(this);
    }

    /**
     * Returns true only after reaching an end tag named endingTag. It returns false at end of
     * document, and also on any Throwable, which is printed rather than passed on.
     */
    public boolean parseContent(XmlPullParser xmlPullParser, String endingTag) {
        try {
            this.name = xmlPullParser.getAttributeValue(null, "name");
            this.xAttr = new Property(root, "x", xmlPullParser.getAttributeValue(null, "x"), 0, null, true);
            this.yAttr = new Property(root, "y", xmlPullParser.getAttributeValue(null, "y"), 0, null, true);
            String widthAttr;

            // The short name wins. For example, w="10" together with width="20" gives 10. When
            // both are absent, null is passed with a default of 0.
            widthAttr = xmlPullParser.getAttributeValue(null, "w");
            if (widthAttr == null) {
                widthAttr = xmlPullParser.getAttributeValue(null, "width");
            }
            this.widthAttr = new Property(root, "width", widthAttr, 0, null, true);
            String heightAttr;
            heightAttr = xmlPullParser.getAttributeValue(null, "h");
            if (heightAttr == null) {
                heightAttr = xmlPullParser.getAttributeValue(null, "height");
            }
            this.heightAttr = new Property(root, "height", heightAttr, 0, null, true);
            this.alphaAttr = new Property(root, "alpha", xmlPullParser.getAttributeValue(null, "alpha"), 255f, null, false);
            // "angle" is used only when "rotation" is missing.
            String rotationAttr = xmlPullParser.getAttributeValue(null, "rotation");
            if (rotationAttr == null) {
                rotationAttr = xmlPullParser.getAttributeValue(null, "angle");
            }
            this.rotationAttr = new Property(root, "rotation", rotationAttr, 0f, null, false);
            this.rotationXAttr = new Property(root, "rotationX", xmlPullParser.getAttributeValue(null, "rotationX"), 0, null, false);
            this.rotationYAttr = new Property(root, "rotationY", xmlPullParser.getAttributeValue(null, "rotationY"), 0, null, false);
            // Only the evaluated number is kept, so a later change to the expression does not
            // update active.
            this.active = new Property(root, "active", xmlPullParser.getAttributeValue(null, "active"), 1, null, false).getValue();
            this.visibilityAttr = new Property(root, "visibility", xmlPullParser.getAttributeValue(null, "visibility"), 1, null, false);
            this.layeredAttr = new Property(root, "layered", xmlPullParser.getAttributeValue(null, "layered"), 0, null, false);
            this.clipAttr = new Property(root, "clip", xmlPullParser.getAttributeValue(null, "clip"), 0, null, false);
            // Event types: 1 = end of document, 2 = start tag, 3 = end tag
            while (true) {
                // Child handlers read from this same parser, so each handler advances the stream
                // through its own element before this loop continues.
                int eventType = xmlPullParser.next();
                if (eventType == 1) {
                    return false;
                }
                ParseHandler<XmlPullParser, Void> handler;
                switch (eventType) {
                    case 2:
                        // Unknown tags are skipped, but the loop keeps reading inside them. Known
                        // tags nested in an unknown element are therefore parsed as if they were
                        // direct children.
                        handler = this.parsers.get(xmlPullParser.getName());
                        if (handler != null) {
                            handler.handle(xmlPullParser);
                            break;
                        }
                        break;
                    case 3:
                        // Nested groups consume their own closing "Group" tag inside their own
                        // parseContent call, so a matching tag seen here closes this group.
                        if (xmlPullParser.getName().equals(endingTag)) {
                            bindAllProperties();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registers ten tag names. Each handler captures Group.this and forwards to a static dispatch
     * method. A new child tag type needs both an entry here and a parse method.
     */
    public void registerParsers() {
        this.parsers = new HashMap<>();
        this.parsers.put("Image", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseImage(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("Frame", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseFrame(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("Text", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseText(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("ImageNumber", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseImageNumber(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("Slider", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseSlider(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("Button", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseButton(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("Group", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseGroup(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("PositionAnimation", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParsePositionAnimation(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("AlphaAnimation", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseAlphaAnimation(Group.this, pxml);
                return null;
            }
        });
        this.parsers.put("RotationAnimation", new ParseHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser pxml) {
                Group.dispatchParseRotationAnimation(Group.this, pxml);
                return null;
            }
        });
    }

    /**
     * Any PropertyListener added here receives every notification that setters and setProperty fan
     * out.
     */
    public void addChild(PropertyListener child) {
        this.children.add(child);
    }

    public void addTextLayer(TextLayer textLayer) {
        this.texts.add(textLayer);
    }

    /**
     * Links the two directions. A group without a parent ends the recursion in each getAccumulated
     * method, so parent chains must not loop.
     */
    public void setParent(Group parent) {
        this.parent = parent;
        parent.addChild(this);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Layout getRoot() {
        return this.root;
    }

    /**
     * For example, with a parent accumulated alpha of 128, alphaAttr 200 and alpha 255: 128/255 is
     * about 0.502, times 200 is about 100.4, times 255/255 stays 100.4, plus 0.5 truncates to 100.
     */
    public float getAccumulatedAlpha() {
        // The parent's alpha is scaled to 0..1, the result is rounded to a whole value in 0..255
        float parentAlpha = 1f;
        if (this.parent != null) {
            parentAlpha = this.parent.getAccumulatedAlpha() / 255f;
        }
        return (float) ((int) ((((parentAlpha * alphaAttr.getValue()) * this.alpha) / 255f) + 0.5f));
    }

    /**
     * Rotations are summed without wrapping. For example, a parent total of 30, rotationAttr 15
     * and rotation 5 give 50.
     */
    public float getAccumulatedRotation() {
        float parentRotation = 0f;
        if (this.parent != null) {
            parentRotation = this.parent.getAccumulatedRotation();
        }
        return ((parentRotation + this.rotationAttr.getValue()) + this.rotation);
    }

    /**
     * Same summation as getAccumulatedRotation, using the X-axis values.
     */
    public float getAccumulatedRotationX() {
        float parentRotationX = 0f;
        if (this.parent != null) {
            parentRotationX = this.parent.getAccumulatedRotationX();
        }
        return ((parentRotationX + this.rotationXAttr.getValue()) + this.rotationX);
    }

    /**
     * Same summation as getAccumulatedRotation, using the Y-axis values.
     */
    public float getAccumulatedRotationY() {
        float parentRotationY = 0f;
        if (this.parent != null) {
            parentRotationY = this.parent.getAccumulatedRotationY();
        }
        return ((parentRotationY + this.rotationYAttr.getValue()) + this.rotationY);
    }

    /**
     * A product, so a 0 in any ancestor's visibility or active hides the whole subtree. For
     * example, parent 1, visibilityAttr 1 and active 0 give 0.
     */
    public float getAccumulatedVisibility() {
        float parentVisibility = 1f;
        if (this.parent != null) {
            parentVisibility = this.parent.getAccumulatedVisibility();
        }
        return (parentVisibility * this.visibilityAttr.getValue()) * this.active;
    }

    /**
     * For example, parent total 100, xAttr 20, x 5 and translateX -3 give 122. getAccumulatedY
     * follows the same pattern.
     */
    public float getAccumulatedX() {
        float parentX = 0f;
        if (this.parent != null) {
            parentX = this.parent.getAccumulatedX();
        }
        return (((parentX + this.xAttr.getValue()) + this.x) + this.translateX);
    }

    public float getAccumulatedY() {
        float parentY = 0f;
        if (this.parent != null) {
            parentY = this.parent.getAccumulatedY();
        }
        return (((parentY + this.yAttr.getValue()) + this.y) + this.translateY);
    }

    /**
     * Adds only to the local list; unlike the parse methods, it does not register the animation
     * with the root.
     */
    public void addAnimation(Animation animation) {
        this.animations.add(animation);
    }

    /**
     * The argument must not be null, since equals is called on it. Strings other than the three
     * commands are ignored. For "toggle", any value other than exactly 1, such as 0.5, becomes 1.
     * Only the property is written; children are not notified here.
     */
    @Override
    public void applyVisibilityCommand(String visibility) {
        if (visibility.equals("true")) {
            this.visibilityAttr.setValue(1);
        } else if (visibility.equals("false")) {
            this.visibilityAttr.setValue(0);
        } else if (visibility.equals("toggle")) {
            if (this.visibilityAttr.getValue() == 1f) {
                this.visibilityAttr.setValue(0);
            } else {
                this.visibilityAttr.setValue(1);
            }
        }
    }

    public float getWidth() {
        return this.widthAttr.getValue();
    }

    public float getHeight() {
        return this.heightAttr.getValue();
    }
    /**
     * The null check covers a group whose parseContent never got as far as creating clipAttr.
     */
    public boolean isClipped() {
        return this.clipAttr != null && this.clipAttr.getValue() == 1f;
    }

    public ArrayList<PropertyListener> getChildren() {
        return this.children;
    }

    public ArrayList<AdInfo> getImages() {
        return this.images;
    }

    /**
     * Commands other than "play" and "stop" are ignored, and nothing is forwarded to children.
     */
    @Override
    public void handleAction(String action) {
        if (action.equals("play")) {
            playAnimations();
        } else if (action.equals("stop")) {
            stopAnimations();
        }
    }

    /**
     * Child groups pass the notification on, so one call reaches the whole subtree.
     */
    @Override
    public void notifyPropertyChanged(String propertyName) {
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged(propertyName);
        }
    }

    @Override
    public void playAnimations() {
        Iterator it = this.animations.iterator();
        while (it.hasNext()) {
            ((Animation) it.next()).play();
        }
    }

    @Override
    public void resetAnimations() {
        Iterator it = this.animations.iterator();
        while (it.hasNext()) {
            ((Animation) it.next()).reset();
        }
    }

    /**
     * setProperty does not read the value it is given. Its visibility branch recomputes the
     * accumulated visibility, which now includes the new active factor.
     */
    @Override
    public void setActive(float active) {
        this.active = active;
        setProperty("visibility", 0f);
    }

    /**
     * Only stores the value; the animation and slider handling lives in setProperty.
     */
    @Override
    public void setVisibility(float visibility) {
        this.visibilityAttr.setValue(visibility);
    }

    /**
     * Children are told about "alpha", but text layers are not refreshed, unlike the position
     * setters.
     */
    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged("alpha");
        }
    }

    /**
     * Position changes notify children about both axes and refresh every text layer added through
     * addTextLayer.
     */
    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged("x");
            child.notifyPropertyChanged("y");
        }
        Iterator it = this.texts.iterator();
        while (it.hasNext()) {
            ((TextLayer) it.next()).refresh();
        }
    }

    @Override
    public void setPivot(float f, float f1) {

    }


    /**
     * Only "rotation" is announced; getAccumulatedRotation picks up the new value on the next
     * read.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged("rotation");
        }
    }

    @Override
    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged("rotationX");
        }
    }

    @Override
    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged("rotationY");
        }
    }

    /**
     * Follows the same steps as setPosition, but writes the offsets that getAccumulatedX and
     * getAccumulatedY add last.
     */
    @Override
    public void setTranslation(float translationX, float translationY) {
        this.translateX = translationX;
        this.translateY = translationY;
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged("x");
            child.notifyPropertyChanged("y");
        }
        Iterator it = this.texts.iterator();
        while (it.hasNext()) {
            ((TextLayer) it.next()).refresh();
        }
    }

    /**
     * The value argument is not read. Children are notified of the property name, and "x" or "y"
     * also refresh text layers.
     */
    @Override
    public void setProperty(String property, float value) {
        for (PropertyListener child : this.children) {
            child.notifyPropertyChanged(property);
        }
        if (property.equals("x") || property.equals("y")) {
            Iterator it = this.texts.iterator();
            while (it.hasNext()) {
                ((TextLayer) it.next()).refresh();
            }
        }
        // A non-zero accumulated visibility plays this group's animations and shows its sliders,
        // while zero stops and hides them. A named group also publishes the result as a string.
        // For example, a group named "menu" with visibility 1 stores "menu.visibility" as "1.0".
        if (property.equals("visibility")) {
            if (getAccumulatedVisibility() != 0f) {
                playAnimations();
                Iterator it2 = this.sliders.iterator();
                while (it2.hasNext()) {
                    ((Slider) it2.next()).applyVisibilityCommand("true");
                }
            } else {
                stopAnimations();
                Iterator it3 = this.sliders.iterator();
                while (it3.hasNext()) {
                    ((Slider) it3.next()).applyVisibilityCommand("false");
                }
            }
            if (this.name != null) {
                this.root.putProperty(this.name + ".visibility", getAccumulatedVisibility() + "");
            }
        }
    }

    /**
     * Must be set before child elements are parsed, because the parse methods copy it onto each
     * element they create.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void stopAnimations() {
        Iterator it = this.animations.iterator();
        while (it.hasNext()) {
            ((Animation) it.next()).stop();
        }
    }

    /**
     * Relays the action only to children that implement ActionTarget, and does not handle it
     * itself. Nested groups relay it further down.
     */
    @Override
    public void forwardAction(String action) {
        for (PropertyListener child : this.children) {
            if (child instanceof ActionTarget) {
                ((ActionTarget) child).forwardAction(action);
            }
        }
    }

    /**
     * The static forwarders below exist only so the handlers in registerParsers can reach the
     * instance parse methods.
     */
    public static void dispatchParseImage(Group group, XmlPullParser xml) {
        group.parseImage(xml);
    }

    public static void dispatchParseFrame(Group group, XmlPullParser xml) {
        group.parseFrame(xml);
    }

    public static void dispatchParseText(Group group, XmlPullParser xml) {
        group.parseText(xml);
    }

    public static void dispatchParseImageNumber(Group group, XmlPullParser xml) {
        group.parseImageNumber(xml);
    }

    public static void dispatchParseGroup(Group group, XmlPullParser xml) {
        group.parseGroup(xml);
    }

    public static void dispatchParseSlider(Group group, XmlPullParser xml) {
        group.parseSlider(xml);
    }

    public static void dispatchParseButton(Group group, XmlPullParser xml) {
        group.parseButton(xml);
    }

    public static void dispatchParsePositionAnimation(Group group, XmlPullParser xml) {
        group.parsePositionAnimation(xml);
    }

    public static void dispatchParseAlphaAnimation(Group group, XmlPullParser xml) {
        group.parseAlphaAnimation(xml);
    }

    public static void dispatchParseRotationAnimation(Group group, XmlPullParser xml) {
        group.parseRotationAnimation(xml);
    }
}
