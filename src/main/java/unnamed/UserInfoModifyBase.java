package unnamed;

/**
 * The common type of the services that edit the user's own profile.
 */
public interface UserInfoModifyBase {
}
