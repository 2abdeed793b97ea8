// Stand-in for bedrockk's MoLang runtime (com.bedrockk.molang.runtime.MoLangRuntime), used by Cobblemon's action
// effects; not the real library. The stand-in effects evaluate no MoLang, so the runtime holds nothing.
package com.bedrockk.molang.runtime;

public final class MoLangRuntime {
}
