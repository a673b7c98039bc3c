// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem: the reward a
// watched rewarded ad grants (the app never reads its contents).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
