package unnamed;

/** Maps and hands on job results; also the wifi SSID matcher of SSID triggers. */
public class ResultDispatcher {
}
