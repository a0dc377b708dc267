/*
 * Groups fifteen empty nested annotation types that declare no members, target or retention, so
 * they carry no data and stay in class files only, as Java's default retention gives.
 */
package annotations;

public class Annotations {
    public @interface Lambda {
    }

    public @interface Mu {
    }

    public @interface Xi {
    }

    public @interface Nu {
    }

    public @interface Zeta {
    }

    public @interface Omicron {
    }

    public @interface Iota {
    }

    public @interface Beta {
    }

    public @interface Kappa {
    }

    public @interface Gamma {
    }

    public @interface Alpha {
    }

    public @interface Theta {
    }

    public @interface Delta {
    }

    public @interface Epsilon {
    }

    public @interface Eta {
    }
}
