// Stand-in for the AdMob mediation adapter: the key under which a request's network extras are kept.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
