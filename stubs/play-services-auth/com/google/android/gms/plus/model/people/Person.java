// Stand-in for Google Play services' Person, written from this app's calls: the profile given by the
// system properties belnoro.google.id, .first_name and .last_name (see plus/Plus).
package com.google.android.gms.plus.model.people;

public class Person {

    private final String id;
    private final Name name;

    private Person(String id, Name name) {
        this.id = id;
        this.name = name;
    }

    /** The configured profile, or null when belnoro.google.id is not set. */
    public static Person fromSettings() {
        String id = System.getProperty("belnoro.google.id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        return new Person(id, new Name(System.getProperty("belnoro.google.first_name", ""),
                System.getProperty("belnoro.google.last_name", "")));
    }

    public String getDisplayName() {
        return (name.givenName + " " + name.familyName).trim();
    }

    public Name getName() {
        return name;
    }

    public Image getImage() {
        return new Image();
    }

    public String getUrl() {
        return "https://plus.google.com/" + id;
    }

    public static class Name {

        private final String givenName;
        private final String familyName;

        Name(String givenName, String familyName) {
            this.givenName = givenName;
            this.familyName = familyName;
        }

        public String getGivenName() {
            return givenName;
        }

        public String getFamilyName() {
            return familyName;
        }
    }

    public static class Image {

        public String getUrl() {
            return "";
        }
    }
}
