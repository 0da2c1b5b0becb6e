/*
 * Supplies ready-made settings to SimpleConfiguration: common mail domains, the top-level domains
 * com, com.ar, net and es, a Sift3 algorithm and the value 3.
 */
package com.pellenia.pellenia.external.emailsuggestion.config;

import com.pellenia.pellenia.external.emailsuggestion.stringdistance.Sift3;

import java.util.Arrays;

public class DefaultConfiguration extends SimpleConfiguration {

    public DefaultConfiguration() {
        // An address whose domain or TLD is missing from these lists can only be corrected to an
        // entry in them.
        super(3, Arrays.asList("gmail.com", "hotmail.com", "yahoo.com.ar", "hotmail.com.ar", "live.com.ar", "outlook.com", "live.com", "yahoo.com", "hotmail.es",
                "icloud.com", "fibertel.com.ar", "speedy.com.ar", "telecentro.com.ar", "arnet.com.ar", "ciudad.com.ar", "shop-ar.example",
                "shop.example", "me.com", "google.com", "googlemail.com", "aol.com", "att.net", "comcast.net", "facebook.com", "mac.com",
                "mail.com", "msn.com", "sbcglobal.net", "verizon.net", "outlook.com.ar", "outlook.es"),
                Arrays.asList("com", "com.ar", "net", "es"),
                new Sift3(5));
    }
}
