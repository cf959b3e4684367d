/*
 * Gets the public-key modulus of the app's first signing certificate as lowercase text. It reads
 * the signature bytes from PackageManager, parses them as an X.509 certificate, and cuts the
 * modulus out of the key's string form. Any failure is logged and gives an empty string instead of
 * an exception.
 */
package com.mirotra.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignatureUtils {
	
	/**
	 * 获取应用签名证书公钥的 modulus（小写）
	 */
	@SuppressLint("DefaultLocale")
	public static String getSignatureModulus(Context context) {
		String modulus = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signature is used. If the array is empty, the exception is caught
			// below and "" is returned.
			Signature sign = pi.signatures[0];
			byte[] sigArray = sign.toByteArray();
			modulus = parseModulus(sigArray);
			modulus = modulus.toLowerCase();
		} catch (Exception e) {
			Log.e("debug", e.getMessage(), e);
		}
		return modulus;
	}

	@SuppressLint("DefaultLocale")
	protected static String parseModulus(byte[] sigArray) {
		String modulus_string = "";
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			InputStream is = new ByteArrayInputStream(sigArray);
			X509Certificate cert = null;
			cert = (X509Certificate) certFactory.generateCertificate(is);
			String pubkey = cert.getPublicKey().toString();
			pubkey = removeWhitespace(pubkey);
			pubkey = pubkey.replace(",", "").toLowerCase();
			modulus_string = pubkey.substring(pubkey.indexOf("modulus") + 8,
					pubkey.indexOf("publicexponent"));
		} catch (CertificateException e) {
			Log.e("debug", e.getMessage(), e);
		}
		return modulus_string;
	}

	public static String removeWhitespace(String string) {
		// Removes every whitespace character. \s already covers tab, CR and LF, and the empty
		// matches of \s* remove nothing.
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(string);
		String after = m.replaceAll("");
		return after;
	}

}
