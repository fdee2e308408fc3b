// Stand-in: an ad adapter under its obfuscated name; only DispatchHelper's unreached library branches use it.
package s1;

public class v_2 {
    public Bridge mGMAd;
    public boolean b;
    public Ad a;
    public Holder d;

    public interface Bridge {
        Object call(int code, Object value, Class type);
    }

    public interface Ad {
        int getECPM();

        String getECPMLevel();
    }

    public interface Loader {
        boolean isClientBidding();

        boolean isMultiBidding();

        void notifyAdSuccess(v_2 adapter, Bridge ad);

        void notifyAdFailed(int code, String message);
    }

    public static class Holder {
        public Loader d;
    }

    public void setCpm(double cpm) {
    }

    public void setCpmLevel(String level) {
    }
}
