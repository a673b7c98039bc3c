/*
 * Carries no data, so a receiver can react only to its type.
 */
package com.ixderen.read.favoread.eventbus;

public class AdRewardSuccess {
}
