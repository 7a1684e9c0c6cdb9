/*
 * Reads an identity card through the native sdtapi calls in the fixed order InitComm,
 * GetSAMIDToStr, Authenticate, ReadBaseInfosPhoto, and packs the text fields and image paths into
 * a CardInfoBO. getCardInfo runs the read on the singleton and calls CloseComm afterwards even
 * when the read throws. Image files written to outPath are renamed with the cleaned card number as
 * prefix and then collected, and 1.jpg and 2.jpg in the home directory are removed. A failed step
 * after InitComm yields null, while a failed InitComm throws RuntimeException.
 */
package com.calvolia.cardreader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

/**
 * <p>
 * 读卡器工具类（相关接口调用顺序：InitComm->GetSAMIDToStr->Authenticate->ReadBaseInfosPhoto）
 * </p>
 *
 */
public class IdCardReaderUtil {

	private IdCardReaderUtil() {

	}

	/**
	 * 除去0和32的无效数据
	 * 
	 * @param bt
	 *            原始字节
	 * @return 去除无效数据后的字符串
	 */
	private String delAsc(final byte[] bt) {
		// Keeps byte order while dropping each 0 and 32 byte, so {65, 32, 66, 0, 0} becomes "AB";
		// the rest is decoded with the platform default charset.
		List<Byte> list = new ArrayList<Byte>();
		for (byte b : bt) {
			if (b != 0 && b != 32)
				list.add(b);
		}
		byte[] newBt = new byte[list.size()];
		for (int i = 0; i < list.size(); i++) {
			newBt[i] = list.get(i);
		}
		return new String(newBt);
	}

	/**
	 * 相关接口调用顺序：
	 * 
	 * <pre>
	 * InitComm->GetSAMIDToStr->Authenticate->ReadBaseInfosPhoto
	 * </pre>
	 * 
	 * @return 身份证信息，读取失败时为 null
	 */
	private CardInfoBO ReadBaseInfosPhoto(final String outPath) {

		// Fixed-size buffers that the native read fills; each size caps the field it receives.
		byte[] name = new byte[31];
		byte[] sex = new byte[3], folk = new byte[10], birth = new byte[9],
				code = new byte[19], add = new byte[71], agency = new byte[31],
				expirestart = new byte[9], expireend = new byte[9];

		int ret;

		byte[] sid = new byte[37];

		// Each native step reports success as 1; the same 1001 is later passed to CloseComm.
		if (1 == CLibrary.sdtapi.InitComm(1001)) {

			ret = CLibrary.sdtapi.GetSAMIDToStr(sid);
			if (ret != 1) {
				System.out.println("GetSAMIDToStr=" + ret);
				return null;
			}

			// The loop runs at most once: a result of 1 breaks out, and anything else returns
			// null.
			while (true) {
				if (1 == (ret = CLibrary.sdtapi.Authenticate()))
					break;
				else
					return null;
			}

			// read sdtapi
			if (1 == CLibrary.sdtapi.ReadBaseInfosPhoto(name, sex, folk, birth,
					code, add, agency, expirestart, expireend, outPath)) {
				System.out.println(" *** 通信成功  *** ");

				CardInfoBO bo = new CardInfoBO();
				// The cleaned card number is the prefix for renamed images and the filter used
				// when collecting their paths.
				String newCode = delAsc(code);
				File f = new File(outPath);
				// bmp转换jpg后图片路径
				for (File ff : f.listFiles()) {
					String fileName = ff.getName();
					if (fileName.equals("1.jpg") || fileName.equals("2.jpg")
							|| fileName.equals("photo.bmp")
							|| fileName.equals("photo.jpg")) {
						String newFileName = outPath + "/" + newCode + "_"
								+ fileName;
						// Clearing the target first keeps renameTo from colliding with a file left
						// by an earlier read of the same card.
						new File(newFileName).delete();
						ff.renameTo(new File(newFileName));
						ff.delete();
					}
				}
				// Lists the directory again so the renamed files are seen; every path containing
				// the card number is added.
				for (File ff : f.listFiles()) {
					String path = ff.getPath();
					if (path.indexOf(newCode) != -1)
						bo.addImagesPaths(path);
				}
				bo.setName(delAsc(name));
				bo.setSex(delAsc(sex));
				bo.setFolk(delAsc(folk));
				bo.setBirth(delAsc(birth));
				bo.setCode(newCode);
				bo.setAdd(delAsc(add));
				bo.setAgency(delAsc(agency));
				bo.setExpirestartDate(delAsc(expirestart));
				bo.setExpireendDate(delAsc(expireend));

				// Runs only after a successful read.
				doDeleteSBFile();

				return bo;
			} else {
				return null;
			}
		} else
			System.out.println("connect error from java!");
		// Reached only when InitComm does not return 1; later failures return null before this.
		throw new RuntimeException(" 通信失败！ ");

	}

	private void doDeleteSBFile() {
		System.out.println("################# DEL SB PRODUCE PIC ##############");
		// Windows下获取目录路径
		FileSystemView fsv = FileSystemView.getFileSystemView();
		// Home directory as reported by FileSystemView.
		String path = fsv.getHomeDirectory().getPath();
		delFile(path);

	}

	/**
	 * Deletes 1.jpg and 2.jpg under path only if they are regular files; missing ones are skipped.
	 */
	private void delFile(String path) {
		File p_1 = new File(path + "/1.jpg");
		File p_2 = new File(path + "/2.jpg");

		System.out.println(" HAS_1? : " + p_1);
		System.out.println(" HAS_2? : " + p_2);

		if (p_1.isFile()) {
			System.out.println(" 删了： " + p_1);
			p_1.delete();
		}

		if (p_2.isFile()) {
			System.out.println(" 删了： " + p_2);
			p_2.delete();
		}
	}

	/**
	 * 
	 * @param outPath
	 *            图片临时存储路径
	 * @return 身份证信息，读取失败时为 null
	 */
	public static CardInfoBO getCardInfo(String outPath) {
		try {
			return getInstance().ReadBaseInfosPhoto(outPath);
		} finally {
			// In finally, so the connection is closed after a result, a null or an exception.
			CLibrary.sdtapi.CloseComm(1001);
		}
	}

	public static void main(String[] args) {
		System.out.println(getCardInfo("d:/tt"));

	}

	/**
	 * <p>
	 * 获取单例
	 * </p>
	 * 
	 * @return 单例实例
	 */
	public static IdCardReaderUtil getInstance() {
		return IdCardReaderUtilHolder.cardReaderUtil;
	}

	/**
	 * The instance is built on the first getInstance call, and class initialization by the JVM
	 * creates it only once.
	 */
	private static class IdCardReaderUtilHolder {
		private static IdCardReaderUtil cardReaderUtil = new IdCardReaderUtil();
	}

}
