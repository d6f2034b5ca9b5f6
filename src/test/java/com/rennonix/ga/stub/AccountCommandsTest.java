/*
 * Exercises the account commands of the local AppServer by calling request with a command name and
 * a JSON body, then reading the answer's code and data. Each test starts from a seed with one
 * account and no session. The tests cover sign-in, sign-up with a code sent by SMS, password
 * reset, and third-party sign-up and sign-in. A sent code is read back through sms.inbox, and
 * sessionUid shows who is signed in, with 0 meaning nobody.
 */
package com.rennonix.ga.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountCommandsTest {

    private AppServer server;

    /**
     * Writes the seed, points ga.server.seed at it and resets, so AppServer.get builds a fresh
     * server from it; dropSeed undoes both steps.
     */
    @Before
    public void seed() throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"accounts\":[{\"uid\":10001,\"account\":\"13800000001\",\"password\":\"secret1\","
                + "\"nickname\":\"Alice\"}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        server = AppServer.get();
    }

    @After
    public void dropSeed() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /**
     * Parses the body text first, so a malformed body throws JSONException before reaching the
     * server.
     */
    private JSONObject call(String command, String body) throws JSONException {
        return server.request(command, new JSONObject(body));
    }

    private String sentCode(String phone) throws JSONException {
        // Reads the message at index 0 of the phone's inbox, which fails if no code was sent to
        // that phone.
        String sms = call("sms.inbox", "{\"phone\":\"" + phone + "\"}").getJSONObject("data").getJSONArray("messages").getString(0);
        // Keeps the first six-digit run after any leading non-digits: a message like "code 123456,
        // valid" becomes "123456"; a text with no match comes back unchanged.
        return sms.replaceAll("\\D*(\\d{6}).*", "$1");
    }

    @Test
    public void signInRefusesAWrongPasswordAndAnUnknownAccount() throws JSONException {
        // A wrong password yields its own code plus a message in data, and an unknown account
        // yields ERR_NO_ACCOUNT.
        JSONObject wrong = call("auth.login", "{\"account\":\"13800000001\",\"password\":\"nope\"}");
        assertEquals(AccountCommands.ERR_WRONG_PASSWORD, wrong.getInt("code"));
        assertEquals("密码错误", wrong.getJSONObject("data").getString("message"));
        assertEquals(AccountCommands.ERR_NO_ACCOUNT, call("auth.login", "{\"account\":\"nobody\",\"password\":\"x\"}").getInt("code"));
        // Both failed attempts leave sessionUid at 0.
        assertEquals(0, server.sessionUid());

        assertEquals(0, call("auth.login", "{\"account\":\"13800000001\",\"password\":\"secret1\"}").getInt("code"));
        assertEquals(10001, server.sessionUid());
    }

    @Test
    public void signUpChecksTheIssuedCode() throws JSONException {
        String body = "{\"phone\":\"13900000009\",\"password\":\"abc123\",\"nickname\":\"Neo\",\"code\":\"%s\"}";
        // Signing up before any code was sent for the phone fails with ERR_NO_CODE, even with a
        // well-formed six-digit value.
        assertEquals(AccountCommands.ERR_NO_CODE, call("auth.signup", String.format(body, "123456")).getInt("code"));

        assertEquals(0, call("auth.sendCode", "{\"phone\":\"13900000009\",\"purpose\":\"signup\"}").getInt("code"));
        String code = sentCode("13900000009");
        // Picks a six-digit value that surely differs from the real code: 000000, or 111111 when
        // the code is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(AccountCommands.ERR_WRONG_CODE, call("auth.signup", String.format(body, wrong)).getInt("code"));

        // The right code creates the account and signs the new uid in.
        JSONObject answer = call("auth.signup", String.format(body, code));
        assertEquals(0, answer.getInt("code"));
        int uid = answer.getJSONObject("data").getJSONObject("user").getInt("uid");
        assertEquals(uid, server.sessionUid());
        assertEquals("13900000009", server.accounts().get(uid).getString("account"));
        // the code is used up
        assertEquals(AccountCommands.ERR_NO_CODE, call("auth.signup", String.format(body, code)).getInt("code"));
    }

    @Test
    public void signUpOfARegisteredPhoneAnswersItsAccount() throws JSONException {
        call("auth.sendCode", "{\"phone\":\"13800000001\",\"purpose\":\"signup\"}");
        JSONObject data = call("auth.signup", "{\"phone\":\"13800000001\",\"password\":\"abc123\",\"nickname\":\"Neo\",\"code\":\""
                + sentCode("13800000001") + "\"}").getJSONObject("data");
        // For an already registered phone, sign-up reports phoneExists with that account's user,
        // creates no second account and signs nobody in.
        assertTrue(data.getBoolean("phoneExists"));
        assertEquals("Alice", data.getJSONObject("user").getString("nickname"));
        assertEquals(1, server.accounts().size());
        assertEquals(0, server.sessionUid());
        // Asking for another code for the same phone right away is refused as too frequent.
        assertEquals(AccountCommands.ERR_TOO_FREQUENT,
                call("auth.sendCode", "{\"phone\":\"13800000001\",\"purpose\":\"signup\"}").getInt("code"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws JSONException {
        // A reset code can only be sent to a registered phone.
        assertEquals(AccountCommands.ERR_NO_ACCOUNT, call("auth.sendCode", "{\"phone\":\"13900000009\",\"purpose\":\"reset\"}").getInt("code"));
        call("auth.sendCode", "{\"phone\":\"13800000001\",\"purpose\":\"reset\"}");
        assertEquals(0, call("auth.resetPassword", "{\"phone\":\"13800000001\",\"password\":\"newpass\",\"code\":\""
                + sentCode("13800000001") + "\"}").getInt("code"));
        // After the reset the old password is refused and the new one is accepted.
        assertEquals(AccountCommands.ERR_WRONG_PASSWORD, call("auth.login", "{\"account\":\"13800000001\",\"password\":\"secret1\"}").getInt("code"));
        assertEquals(0, call("auth.login", "{\"account\":\"13800000001\",\"password\":\"newpass\"}").getInt("code"));
    }

    @Test
    public void aThirdPartyIdentitySignsUpOnceThenSignsIn() throws JSONException {
        String identity = "{\"platform\":\"qq\",\"openId\":\"q-1\",\"nickname\":\"QQ Neo\"}";
        // An identity not yet seen reports bound as false on login.
        assertFalse(call("auth.thirdParty.login", identity).getJSONObject("data").getBoolean("bound"));
        int uid = call("auth.thirdParty.signup", identity).getJSONObject("data").getJSONObject("user").getInt("uid");
        // Clears the session so the next assertion shows that the login itself signs the user in.
        server.setSessionUid(0);
        JSONObject data = call("auth.thirdParty.login", identity).getJSONObject("data");
        assertTrue(data.getBoolean("bound"));
        assertEquals(uid, server.sessionUid());
        // A second sign-up of the same identity fails with ERR_PHONE_TAKEN.
        assertEquals(AccountCommands.ERR_PHONE_TAKEN, call("auth.thirdParty.signup", identity).getInt("code"));
    }
}
