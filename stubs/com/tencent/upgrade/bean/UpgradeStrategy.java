// Stand-in: the upgrade SDK's strategy under its obfuscated name; only DispatchHelper's unreached library branches use it.
package com.tencent.upgrade.bean;

public class UpgradeStrategy {
}
