/*
 * Describes one promotion: the request id and pack name, plus the source and target storage types
 * and the pack version, which PackPromoter uses to locate both directories.
 */
package storage.pack;

public final class PackPromotion extends PackRequest {
  public final int sourceType;
  public final int targetType;
  public final long version;

  public PackPromotion(int id, String packName, int sourceType, int targetType, long version) {
    super(id, packName);
    this.sourceType = sourceType;
    this.targetType = targetType;
    this.version = version;
  }
}
