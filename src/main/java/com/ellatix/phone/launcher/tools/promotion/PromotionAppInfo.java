package com.ellatix.phone.launcher.tools.promotion;

/**
 * One promoted app of the promotion screen.
 */
public class PromotionAppInfo {
}
