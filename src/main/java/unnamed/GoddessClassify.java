package unnamed;

/** A goddess category of the sign-up form: its id (what is sent) and its name (what is shown). */
public class GoddessClassify {

    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
