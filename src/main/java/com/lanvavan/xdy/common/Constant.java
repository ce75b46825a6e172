/*
 * Gathers the server endpoints and the key strings the app uses. Every endpoint is HOST joined to
 * a path, so a server change touches one line.
 */
package com.lanvavan.xdy.common;

public class Constant {
    /**
     * HOST and each endpoint built from it are compile-time constant expressions, so their text is
     * copied into every class that uses them; after HOST changes, those classes must be recompiled
     * as well.
     */
    private static final String HOST = "https://api.guide-app.example";
    public static final String HOME_SCENIC = HOST + "/ScenicSpots/scenicList";
    public static final String CITY_LIST = HOST + "/CommonApp/cityList";
    public static final String SCENIC_VERIFICATION = HOST + "/orderInfo/verificationQR";
    public static final String SCENIC_UNCLOCK = HOST + "/ScenicSpots/scenicUnlock";
    public static final String PORT_UNCLOCK = HOST + "/ScenicSpots/portUnlock";
    public static final String PRERENDER_ORDER = HOST + "/orderInfo/prerenderOrder";
    public static final String GETORDER_LIST = HOST + "/orderInfo/getOrderList";

    public static final String public_key = "xdy-app-public-key";
    public static final String bit_apkey = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgTHRuWBPEPU8GxQE6L67dlhPNrb4hOYSQND4cgKaU1hCf9PEEfp0enEBr1EBePnLFe89eZ/L57funpOp+/KJerZDrJzM98Q/0NBEyk9zBFmIu5B5YqUFJteLZqcAJ9w7gkRi5sruQV0Qa6IYtvNCviKuMGlQkHHUeGmIjRq8rq8KTvvXR5HWkQYMBYFiQPoJrJxScAuRR6sZLTTDGbsbM/cPBIkCSyDMgR3C3b2W0n04gLp7NPBAP8OPvQ5uGhRDAJSt+J+NvN+EnC55cGirk2syRUQjHborLEsIuTMOYf9hsnSoqSImn6XAUcwvrv50G0v+xZMZY2P5oZsPmJIzwUQ+BVrDYAIRcenHTQ/KOPRDTxZG2rPv3TCtOJE36p8OjSZFRl7SgIohMUbQdnL2rw9Nug61pt4FaEo34OfEK0GdDNd58/anX3ze8ufGJYjahBEBJHgafJoRgz/GEc6SguuJjpDDaCtoiKFOMix41M2738CJGwbLxiTmjZINdXpBZeDTDq8PjMX0wqVxCMQsTm2MajBVrHMjC6NBLxCEvlESYVA469XMsXvGX+8ARThQFBt0QGynfCjQ1n6rTjmYAL6XjfCOS/RAmW+mpFxMnrecJq6OQ+pnqMALRHipCcLyTs+2V/Filu6eaHrETP7G1eeMxBTuN4E39WmneVULfZY+2azKT2tFX8m2/Ghkv8S2OtFLioWqScRWw8ESVTT7oePAXK7EXYJ88wNjQOwK1heNMuhcxUnOCOFi0PwBp21xPFN+TG+j3Z72r4hKK2ffh8naeBB0Kds/1sSr/oY";
    public static final String weather_apkey = "QWEATHER_KEY_PLACEHOLDER";
}
