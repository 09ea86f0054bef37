package com.pridevio.game;

/**
 * C#端的回调代理：游戏通过 SetProxy 传入，DoCallBack 的每个结果都经它回到 C#。
 */
public interface CSharpProxy {

	void Proxy(String retName, String jsonStr);
}
