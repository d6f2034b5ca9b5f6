package unnamed;

/**
 * Details of a failed sign-in beyond the error text and code, as ILoginEvent hands them on.
 */
public class LoginFailedInfo {
}
