// Stand-in for io.realm.RealmConfiguration (realm-android is not usable on a desktop JVM). The
// in-memory store keeps no schema on disk, so the schema version and migration policy are kept
// only as given.
package io.realm;

public class RealmConfiguration {
  final String name;

  private RealmConfiguration(String name) {
    this.name = name;
  }

  public static class Builder {
    private String name = "default.realm";

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder schemaVersion(long schemaVersion) {
      return this;
    }

    public Builder deleteRealmIfMigrationNeeded() {
      return this;
    }

    public RealmConfiguration build() {
      return new RealmConfiguration(name);
    }
  }
}
