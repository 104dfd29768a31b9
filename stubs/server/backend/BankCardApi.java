package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the bank cards a user binds (bankbind/selectBankBind, insertBank,
 * deleteBankBind; BankCardRowBean's rows). A card is accepted when its number passes the Luhn check,
 * the ID number its GB 11643 check digit and the phone the mobile form; for a certified user the
 * holder's name and ID number must be the certified ones. The list shows each number masked.
 */
class BankCardApi {

    private final Store store;
    /** Bound cards (id, banknum in full, userid), in the order they were bound. */
    private final List<Map<String, String>> cards = new ArrayList<>();
    private int lastId;

    BankCardApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.api("bankbind/selectBankBind", this::list);
        server.api("bankbind/insertBank", this::bind);
        server.api("bankbind/deleteBankBind", this::unbind);
    }

    private Object list(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> card : cards) {
            if (card.get("userid").equals(user.id)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", card.get("id"));
                row.put("banknum", mask(card.get("banknum")));
                row.put("logourl", "");
                rows.add(row);
            }
        }
        return Reply.ok("查询成功").with("row", rows);
    }

    private Object bind(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String name = request.conts("name");
        String number = request.conts("banknum");
        String idcard = request.conts("idcard").toUpperCase();
        if (name.isEmpty() || number.isEmpty() || idcard.isEmpty() || request.conts("bankphone").isEmpty()) {
            throw Reply.refuse("银行卡信息不完整");
        }
        if (!luhn(number)) {
            throw Reply.refuse("银行卡号无效");
        }
        if (!CertificationApi.validId(idcard)) {
            throw Reply.refuse("身份证号无效");
        }
        AccountApi.phone(request.conts("bankphone"));
        if ("T".equals(user.info.get("is_certified")) && (!name.equals(user.info.get("truename"))
                || !idcard.equalsIgnoreCase(user.info.get("cardnumber")))) {
            throw Reply.refuse("持卡人信息与实名认证信息不一致");
        }
        for (Map<String, String> card : cards) {
            if (card.get("userid").equals(user.id) && card.get("banknum").equals(number)) {
                throw Reply.refuse("该银行卡已绑定");
            }
        }
        Map<String, String> card = new LinkedHashMap<>();
        card.put("id", String.valueOf(++lastId));
        card.put("banknum", number);
        card.put("userid", user.id);
        cards.add(card);
        return Reply.ok("银行卡绑定成功");
    }

    private Object unbind(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        for (Iterator<Map<String, String>> it = cards.iterator(); it.hasNext(); ) {
            Map<String, String> card = it.next();
            if (card.get("userid").equals(user.id) && card.get("id").equals(request.conts("id"))) {
                it.remove();
                return Reply.ok("解绑成功");
            }
        }
        throw Reply.refuse("银行卡不存在");
    }

    /** "6222021000112345672" gives "6222 **** **** 5672". */
    private static String mask(String number) {
        return number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
    }

    /** Whether number is a card number whose last digit is its Luhn check digit. */
    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
