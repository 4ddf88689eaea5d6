/*
 * Holds one mask's settings as plain strings: the mask name, a status, opacity and default file
 * for each blend mode, and status or value fields for blur, curve, grayscale, monochrome,
 * pixelation, posterize, sepia and sketch. Each setter stores its argument unchanged and each
 * getter returns it, with no parsing, defaults or checks. No field has an initializer, so each
 * reads null until its setter runs. Any numeric text must be converted by whoever reads it.
 */
package com.soltevex.photoeditor.bean;

/**
 * One mask of a Photo Art theme as def.json describes it: the mask file and each effect's
 * status, value, opacity and default file, all kept as the text the JSON holds.
 */
public class PosterizeBeans {
    /**
     * Public, so callers may read or write the mask name directly as well as through setMaskName.
     */
    public String MaskName;
    /**
     * Fields come in threes per blend mode, a DefaultFile, an Opacity and a Status. The names are
     * spelled as written, and each accessor below repeats that spelling.
     */
    private String blendAddDefaultFile, blendAddOpacity, blendAddStatus, blendAlphaDefaultFile;
    private String blendAlphaOpacity, blendAlphaStatus, blendColorBurnDefaultFile, blendColorBurnOpacity;
    private String blendColorBurnStatus, blendColorDefaultFile, blendColorOpacity, blendColorStatus;
    private String blendDarkenDefaultFile, blendDarkenOpacity, blendDarkenStatus, blendDifferenceDefaultFile;
    private String blendDifferenceOpacity, blendDifferenceStatus, blendDisolveDefaultFile, blendDisolveOpacity;
    private String blendDisolveStatus, blendDivideDefaultFile, blendDivideOpacity, blendDivideStatus;
    private String blendDodgeDefaultFile, blendDodgeOpacity, blendDodgeStatus, blendExclusionDefaultFile;
    private String blendExclusionOpacity, blendExclusionStatus, blendHeardLightDefaultFile, blendHeardLightOpacity;
    private String blendHeardLightStatus, blendHueDefaultFile, blendHueOpacity, blendHueStatus;
    private String blendLightenDefaultFile, blendLightenOpacity, blendLightenStatus, blendLinearBurnDefaultFile;
    private String blendLinearBurnOpacity, blendLinearBurnStatus, blendLuminosityDefaultFile, blendLuminosityOpacity;
    private String blendLuminosityStatus, blendMultiplyDefaultFile, blendMultiplyOpacity, blendMultiplyStatus;
    private String blendOverlayDefaultFile, blendOverlayOpacity, blendOverlayStatus, blendSaturationDefaultFile;
    private String blendSaturationOpacity, blendSaturationStatus, blendScreenDefaultFile, blendScreenOpacity;
    private String blendScreenStatus, blendSoftLightDefaultFile, blendSoftLightOpacity, blendSoftLightStatus;
    /**
     * blurStatus starts the non-blend effects, which have a Status and sometimes a Value or
     * DefaultFile instead of the blend triple.
     */
    private String blendSubtractDefaultFile, blendSubtractOpacity, blendSubtractStatus, blurStatus;
    private String blurValue, curveDefaultFile, curveStatus, grayscaleStatus;
    private String monochromeStatus, pixelationStatus, pixelationValue, posterizeStatus;
    private String posterizeValue, sepiaStatus, sketchStatus;

    /**
     * Returns the stored text as it was set, or null if setBlendAddDefaultFile was never called.
     */
    public String getBlendAddDefaultFile() {
        return blendAddDefaultFile;
    }

    /**
     * Accepts any string, including null or empty, and keeps it as given. No file is looked up
     * here.
     */
    public void setBlendAddDefaultFile(String blendAddDefaultFile) {
        this.blendAddDefaultFile = blendAddDefaultFile;
    }

    /**
     * Opacity stays text, so a value such as "50" reaches the caller as a string to be parsed.
     */
    public String getBlendAddOpacity() {
        return blendAddOpacity;
    }

    public void setBlendAddOpacity(String blendAddOpacity) {
        this.blendAddOpacity = blendAddOpacity;
    }

    public String getBlendAddStatus() {
        return blendAddStatus;
    }

    /**
     * Stored as given. The class never interprets the status text, so any meaning of its values
     * lies with the code that reads it.
     */
    public void setBlendAddStatus(String blendAddStatus) {
        this.blendAddStatus = blendAddStatus;
    }

    /**
     * Overwrites any earlier value. A second call replaces the first, with nothing merged.
     */
    public void setBlendAlphaDefaultFile(String blendAlphaDefaultFile) {
        this.blendAlphaDefaultFile = blendAlphaDefaultFile;
    }

    public void setBlendAlphaOpacity(String blendAlphaOpacity) {
        this.blendAlphaOpacity = blendAlphaOpacity;
    }

    public void setBlendAlphaStatus(String blendAlphaStatus) {
        this.blendAlphaStatus = blendAlphaStatus;
    }

    /**
     * Same triple as Add, for Color Burn. Null until set.
     */
    public String getBlendColorBurnDefaultFile() {
        return blendColorBurnDefaultFile;
    }

    public void setBlendColorBurnDefaultFile(String blendColorBurnDefaultFile) {
        this.blendColorBurnDefaultFile = blendColorBurnDefaultFile;
    }

    public String getBlendColorBurnOpacity() {
        return blendColorBurnOpacity;
    }

    /**
     * Opacity for Color Burn, kept as text. Empty or non-numeric text is accepted here and only
     * fails where it is parsed.
     */
    public void setBlendColorBurnOpacity(String blendColorBurnOpacity) {
        this.blendColorBurnOpacity = blendColorBurnOpacity;
    }

    public String getBlendColorBurnStatus() {
        return blendColorBurnStatus;
    }

    public void setBlendColorBurnStatus(String blendColorBurnStatus) {
        this.blendColorBurnStatus = blendColorBurnStatus;
    }

    public String getBlendColorDefaultFile() {
        return blendColorDefaultFile;
    }

    public void setBlendColorDefaultFile(String blendColorDefaultFile) {
        this.blendColorDefaultFile = blendColorDefaultFile;
    }

    public String getBlendColorOpacity() {
        return blendColorOpacity;
    }

    public void setBlendColorOpacity(String blendColorOpacity) {
        this.blendColorOpacity = blendColorOpacity;
    }

    /**
     * The Color status is a field separate from the Color Burn status, despite the shared prefix.
     */
    public String getBlendColorStatus() {
        return blendColorStatus;
    }

    public void setBlendColorStatus(String blendColorStatus) {
        this.blendColorStatus = blendColorStatus;
    }

    public String getBlendDarkenDefaultFile() {
        return blendDarkenDefaultFile;
    }

    public void setBlendDarkenDefaultFile(String blendDarkenDefaultFile) {
        this.blendDarkenDefaultFile = blendDarkenDefaultFile;
    }

    public String getBlendDarkenOpacity() {
        return blendDarkenOpacity;
    }

    public void setBlendDarkenOpacity(String blendDarkenOpacity) {
        this.blendDarkenOpacity = blendDarkenOpacity;
    }

    public String getBlendDarkenStatus() {
        return blendDarkenStatus;
    }

    public void setBlendDarkenStatus(String blendDarkenStatus) {
        this.blendDarkenStatus = blendDarkenStatus;
    }

    /**
     * Default file for Difference, returned as the exact text stored.
     */
    public String getBlendDifferenceDefaultFile() {
        return blendDifferenceDefaultFile;
    }

    public void setBlendDifferenceDefaultFile(String blendDifferenceDefaultFile) {
        this.blendDifferenceDefaultFile = blendDifferenceDefaultFile;
    }

    public String getBlendDifferenceOpacity() {
        return blendDifferenceOpacity;
    }

    public void setBlendDifferenceOpacity(String blendDifferenceOpacity) {
        this.blendDifferenceOpacity = blendDifferenceOpacity;
    }

    public String getBlendDifferenceStatus() {
        return blendDifferenceStatus;
    }

    public void setBlendDifferenceStatus(String blendDifferenceStatus) {
        this.blendDifferenceStatus = blendDifferenceStatus;
    }

    /**
     * The Disolve accessors keep the field's spelling, so a renamed field must be renamed here
     * too.
     */
    public String getBlendDisolveDefaultFile() {
        return blendDisolveDefaultFile;
    }

    public void setBlendDisolveDefaultFile(String blendDisolveDefaultFile) {
        this.blendDisolveDefaultFile = blendDisolveDefaultFile;
    }

    public String getBlendDisolveOpacity() {
        return blendDisolveOpacity;
    }

    public void setBlendDisolveOpacity(String blendDisolveOpacity) {
        this.blendDisolveOpacity = blendDisolveOpacity;
    }

    /**
     * Returns whatever text setBlendDisolveStatus last stored, or null.
     */
    public String getBlendDisolveStatus() {
        return blendDisolveStatus;
    }

    public void setBlendDisolveStatus(String blendDisolveStatus) {
        this.blendDisolveStatus = blendDisolveStatus;
    }

    public String getBlendDivideDefaultFile() {
        return blendDivideDefaultFile;
    }

    public void setBlendDivideDefaultFile(String blendDivideDefaultFile) {
        this.blendDivideDefaultFile = blendDivideDefaultFile;
    }

    public String getBlendDivideOpacity() {
        return blendDivideOpacity;
    }

    public void setBlendDivideOpacity(String blendDivideOpacity) {
        this.blendDivideOpacity = blendDivideOpacity;
    }

    public String getBlendDivideStatus() {
        return blendDivideStatus;
    }

    public void setBlendDivideStatus(String blendDivideStatus) {
        this.blendDivideStatus = blendDivideStatus;
    }

    public String getBlendDodgeDefaultFile() {
        return blendDodgeDefaultFile;
    }

    public void setBlendDodgeDefaultFile(String blendDodgeDefaultFile) {
        this.blendDodgeDefaultFile = blendDodgeDefaultFile;
    }

    public String getBlendDodgeOpacity() {
        return blendDodgeOpacity;
    }

    public void setBlendDodgeOpacity(String blendDodgeOpacity) {
        this.blendDodgeOpacity = blendDodgeOpacity;
    }

    public String getBlendDodgeStatus() {
        return blendDodgeStatus;
    }

    public void setBlendDodgeStatus(String blendDodgeStatus) {
        this.blendDodgeStatus = blendDodgeStatus;
    }

    public String getBlendExclusionDefaultFile() {
        return blendExclusionDefaultFile;
    }

    public void setBlendExclusionDefaultFile(String blendExclusionDefaultFile) {
        this.blendExclusionDefaultFile = blendExclusionDefaultFile;
    }

    public String getBlendExclusionOpacity() {
        return blendExclusionOpacity;
    }

    public void setBlendExclusionOpacity(String blendExclusionOpacity) {
        this.blendExclusionOpacity = blendExclusionOpacity;
    }

    public String getBlendExclusionStatus() {
        return blendExclusionStatus;
    }

    public void setBlendExclusionStatus(String blendExclusionStatus) {
        this.blendExclusionStatus = blendExclusionStatus;
    }

    /**
     * The HeardLight accessors keep the field's spelling, as the Disolve ones do.
     */
    public String getBlendHeardLightDefaultFile() {
        return blendHeardLightDefaultFile;
    }

    public void setBlendHeardLightDefaultFile(String blendHeardLightDefaultFile) {
        this.blendHeardLightDefaultFile = blendHeardLightDefaultFile;
    }

    public String getBlendHeardLightOpacity() {
        return blendHeardLightOpacity;
    }

    public void setBlendHeardLightOpacity(String blendHeardLightOpacity) {
        this.blendHeardLightOpacity = blendHeardLightOpacity;
    }

    public String getBlendHeardLightStatus() {
        return blendHeardLightStatus;
    }

    public void setBlendHeardLightStatus(String blendHeardLightStatus) {
        this.blendHeardLightStatus = blendHeardLightStatus;
    }

    public String getBlendHueDefaultFile() {
        return blendHueDefaultFile;
    }

    public void setBlendHueDefaultFile(String blendHueDefaultFile) {
        this.blendHueDefaultFile = blendHueDefaultFile;
    }

    public String getBlendHueOpacity() {
        return blendHueOpacity;
    }

    public void setBlendHueOpacity(String blendHueOpacity) {
        this.blendHueOpacity = blendHueOpacity;
    }

    public String getBlendHueStatus() {
        return blendHueStatus;
    }

    public void setBlendHueStatus(String blendHueStatus) {
        this.blendHueStatus = blendHueStatus;
    }

    public String getBlendLightenDefaultFile() {
        return blendLightenDefaultFile;
    }

    public void setBlendLightenDefaultFile(String blendLightenDefaultFile) {
        this.blendLightenDefaultFile = blendLightenDefaultFile;
    }

    public String getBlendLightenOpacity() {
        return blendLightenOpacity;
    }

    public void setBlendLightenOpacity(String blendLightenOpacity) {
        this.blendLightenOpacity = blendLightenOpacity;
    }

    public String getBlendLightenStatus() {
        return blendLightenStatus;
    }

    public void setBlendLightenStatus(String blendLightenStatus) {
        this.blendLightenStatus = blendLightenStatus;
    }

    /**
     * Linear Burn has its own triple, separate from Color Burn, and nothing links their values.
     */
    public String getBlendLinearBurnDefaultFile() {
        return blendLinearBurnDefaultFile;
    }

    public void setBlendLinearBurnDefaultFile(String blendLinearBurnDefaultFile) {
        this.blendLinearBurnDefaultFile = blendLinearBurnDefaultFile;
    }

    public String getBlendLinearBurnOpacity() {
        return blendLinearBurnOpacity;
    }

    public void setBlendLinearBurnOpacity(String blendLinearBurnOpacity) {
        this.blendLinearBurnOpacity = blendLinearBurnOpacity;
    }

    public String getBlendLinearBurnStatus() {
        return blendLinearBurnStatus;
    }

    public void setBlendLinearBurnStatus(String blendLinearBurnStatus) {
        this.blendLinearBurnStatus = blendLinearBurnStatus;
    }

    /**
     * Luminosity default file, null until set.
     */
    public String getBlendLuminosityDefaultFile() {
        return blendLuminosityDefaultFile;
    }

    public void setBlendLuminosityDefaultFile(String blendLuminosityDefaultFile) {
        this.blendLuminosityDefaultFile = blendLuminosityDefaultFile;
    }

    public String getBlendLuminosityOpacity() {
        return blendLuminosityOpacity;
    }

    public void setBlendLuminosityOpacity(String blendLuminosityOpacity) {
        this.blendLuminosityOpacity = blendLuminosityOpacity;
    }

    public String getBlendLuminosityStatus() {
        return blendLuminosityStatus;
    }

    public void setBlendLuminosityStatus(String blendLuminosityStatus) {
        this.blendLuminosityStatus = blendLuminosityStatus;
    }

    public String getBlendMultiplyDefaultFile() {
        return blendMultiplyDefaultFile;
    }

    public void setBlendMultiplyDefaultFile(String blendMultiplyDefaultFile) {
        this.blendMultiplyDefaultFile = blendMultiplyDefaultFile;
    }

    public String getBlendMultiplyOpacity() {
        return blendMultiplyOpacity;
    }

    public void setBlendMultiplyOpacity(String blendMultiplyOpacity) {
        this.blendMultiplyOpacity = blendMultiplyOpacity;
    }

    public String getBlendMultiplyStatus() {
        return blendMultiplyStatus;
    }

    public void setBlendMultiplyStatus(String blendMultiplyStatus) {
        this.blendMultiplyStatus = blendMultiplyStatus;
    }

    /**
     * Overlay default file. Like every DefaultFile field, it is a name stored as text, with no
     * check that a file exists.
     */
    public String getBlendOverlayDefaultFile() {
        return blendOverlayDefaultFile;
    }

    public void setBlendOverlayDefaultFile(String blendOverlayDefaultFile) {
        this.blendOverlayDefaultFile = blendOverlayDefaultFile;
    }

    public String getBlendOverlayOpacity() {
        return blendOverlayOpacity;
    }

    public void setBlendOverlayOpacity(String blendOverlayOpacity) {
        this.blendOverlayOpacity = blendOverlayOpacity;
    }

    public String getBlendOverlayStatus() {
        return blendOverlayStatus;
    }

    public void setBlendOverlayStatus(String blendOverlayStatus) {
        this.blendOverlayStatus = blendOverlayStatus;
    }

    public String getBlendSaturationDefaultFile() {
        return blendSaturationDefaultFile;
    }

    public void setBlendSaturationDefaultFile(String blendSaturationDefaultFile) {
        this.blendSaturationDefaultFile = blendSaturationDefaultFile;
    }

    /**
     * Saturation opacity, returned as stored, without range checking.
     */
    public String getBlendSaturationOpacity() {
        return blendSaturationOpacity;
    }

    public void setBlendSaturationOpacity(String blendSaturationOpacity) {
        this.blendSaturationOpacity = blendSaturationOpacity;
    }

    public String getBlendSaturationStatus() {
        return blendSaturationStatus;
    }

    public void setBlendSaturationStatus(String blendSaturationStatus) {
        this.blendSaturationStatus = blendSaturationStatus;
    }

    public String getBlendScreenDefaultFile() {
        return blendScreenDefaultFile;
    }

    public void setBlendScreenDefaultFile(String blendScreenDefaultFile) {
        this.blendScreenDefaultFile = blendScreenDefaultFile;
    }

    public String getBlendScreenOpacity() {
        return blendScreenOpacity;
    }

    public void setBlendScreenOpacity(String blendScreenOpacity) {
        this.blendScreenOpacity = blendScreenOpacity;
    }

    public String getBlendScreenStatus() {
        return blendScreenStatus;
    }

    public void setBlendScreenStatus(String blendScreenStatus) {
        this.blendScreenStatus = blendScreenStatus;
    }

    public String getBlendSoftLightDefaultFile() {
        return blendSoftLightDefaultFile;
    }

    public void setBlendSoftLightDefaultFile(String blendSoftLightDefaultFile) {
        this.blendSoftLightDefaultFile = blendSoftLightDefaultFile;
    }

    public String getBlendSoftLightOpacity() {
        return blendSoftLightOpacity;
    }

    public void setBlendSoftLightOpacity(String blendSoftLightOpacity) {
        this.blendSoftLightOpacity = blendSoftLightOpacity;
    }

    public String getBlendSoftLightStatus() {
        return blendSoftLightStatus;
    }

    public void setBlendSoftLightStatus(String blendSoftLightStatus) {
        this.blendSoftLightStatus = blendSoftLightStatus;
    }

    /**
     * Subtract is the last blend triple. The effect fields below have no opacity.
     */
    public String getBlendSubtractDefaultFile() {
        return blendSubtractDefaultFile;
    }

    public void setBlendSubtractDefaultFile(String blendSubtractDefaultFile) {
        this.blendSubtractDefaultFile = blendSubtractDefaultFile;
    }

    public String getBlendSubtractOpacity() {
        return blendSubtractOpacity;
    }

    public void setBlendSubtractOpacity(String blendSubtractOpacity) {
        this.blendSubtractOpacity = blendSubtractOpacity;
    }

    public String getBlendSubtractStatus() {
        return blendSubtractStatus;
    }

    public void setBlendSubtractStatus(String blendSubtractStatus) {
        this.blendSubtractStatus = blendSubtractStatus;
    }

    /**
     * Blur has a status and a separate value, both text. Setting one leaves the other untouched.
     */
    public String getBlurStatus() {
        return blurStatus;
    }

    public void setBlurStatus(String blurStatus) {
        this.blurStatus = blurStatus;
    }

    public String getBlurValue() {
        return blurValue;
    }

    /**
     * Stores the blur value as text. Converting it to a number is left to the caller.
     */
    public void setBlurValue(String blurValue) {
        this.blurValue = blurValue;
    }

    /**
     * Curve has a default file and a status but no value field.
     */
    public void setCurveDefaultFile(String curveDefaultFile) {
        this.curveDefaultFile = curveDefaultFile;
    }

    public void setCurveStatus(String curveStatus) {
        this.curveStatus = curveStatus;
    }

    public String getGrayscaleStatus() {
        return grayscaleStatus;
    }

    public void setGrayscaleStatus(String grayscaleStatus) {
        this.grayscaleStatus = grayscaleStatus;
    }

    /**
     * Writes the same public field that callers can also assign directly.
     */
    public void setMaskName(String MaskName) {
        this.MaskName = MaskName;
    }

    public void setMonochromeStatus(String monochromeStatus) {
        this.monochromeStatus = monochromeStatus;
    }

    /**
     * Pixelation, like blur and posterize, pairs a status with a value.
     */
    public String getPixelationStatus() {
        return pixelationStatus;
    }

    public void setPixelationStatus(String pixelationStatus) {
        this.pixelationStatus = pixelationStatus;
    }

    public String getPixelationValue() {
        return pixelationValue;
    }

    /**
     * The pixelation value is stored as given. Zero, negative or non-numeric text is not rejected
     * here.
     */
    public void setPixelationValue(String pixelationValue) {
        this.pixelationValue = pixelationValue;
    }

    public String getPosterizeStatus() {
        return posterizeStatus;
    }

    public void setPosterizeStatus(String posterizeStatus) {
        this.posterizeStatus = posterizeStatus;
    }

    /**
     * Returns the posterize value text, or null if it was never set.
     */
    public String getPosterizeValue() {
        return posterizeValue;
    }

    public void setPosterizeValue(String posterizeValue) {
        this.posterizeValue = posterizeValue;
    }

    /**
     * Sepia, grayscale and sketch carry only a status field each.
     */
    public String getSepiaStatus() {
        return sepiaStatus;
    }

    public void setSepiaStatus(String sepiaStatus) {
        this.sepiaStatus = sepiaStatus;
    }

    public String getSketchStatus() {
        return sketchStatus;
    }

    /**
     * Last setter. Like the rest, it only assigns the field.
     */
    public void setSketchStatus(String sketchStatus) {
        this.sketchStatus = sketchStatus;
    }
}
