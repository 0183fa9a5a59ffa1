package androidx.lifecycle.runtime;

/** Resources used in the Lifecycle-Runtime Library. */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int view_tree_lifecycle_owner = 2131363233;
  }
}
