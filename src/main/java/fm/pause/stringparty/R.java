package fm.pause.stringparty;

public final class R {
}
