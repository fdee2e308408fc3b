// Stand-in: a Gson TypeToken of the upgrade result under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

import com.google.gson.reflect.TypeToken;

import com.tencent.upgrade.bean.HttpResult;

public class m_2 extends TypeToken<HttpResult> {
}
