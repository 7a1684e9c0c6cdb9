/*
 * Runs IdCardReaderUtil.getCardInfo against a reader directory named by SDTAPI_READER, refilled
 * from stub files before each call, covering a full read, a missing card and a missing reader.
 */
package com.calvolia.cardreader;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IdCardReaderUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Construction throws a NullPointerException when SDTAPI_READER is unset, because File rejects
	 * a null path.
	 */
	private final File reader = new File(System.getenv("SDTAPI_READER"));

	/**
	 * Deletes the files in the reader directory, copies in the named stubs, and returns a new
	 * empty temporary output folder.
	 */
	private String layOutReader(String... files) throws Exception {
		if (reader.isDirectory())
			for (File f : reader.listFiles())
				f.delete();
		reader.mkdirs();
		for (String name : files)
			Files.copy(Paths.get("stubs/reader", name), reader.toPath().resolve(name));
		return tmp.newFolder().getPath();
	}

	@Test
	public void readsCardAndRenamesPhoto() throws Exception {
		String outPath = layOutReader("samid", "card", "photo.bmp");
		File leftInHome = tmp.newFile("1.jpg");
		// Points user.home at the temp root so the test can check that 1.jpg there gets removed.
		System.setProperty("user.home", tmp.getRoot().getPath());

		CardInfoBO bo = IdCardReaderUtil.getCardInfo(outPath);

		assertArrayEquals(Files.readAllLines(Paths.get("stubs/reader/card")).toArray(),
				new String[] { bo.getName(), bo.getSex(), bo.getFolk(), bo.getBirth(), bo.getCode(),
						bo.getAdd(), bo.getAgency(), bo.getExpirestartDate(), bo.getExpireendDate() });
		File photo = new File(outPath, bo.getCode() + "_photo.bmp");
		// The output folder must hold exactly one file, the photo renamed to the card code plus
		// _photo.bmp.
		assertArrayEquals(new File[] { photo }, new File(outPath).listFiles());
		assertEquals(Arrays.asList(photo.getPath()), bo.getImagesPaths());
		assertFalse(leftInHome.exists());
		// A second read into the same folder must yield the same single path, not an extra entry.
		layOutReader("samid", "card", "photo.bmp");
		assertEquals(bo.getImagesPaths(), IdCardReaderUtil.getCardInfo(outPath).getImagesPaths());
	}

	@Test
	public void noCardGivesNull() throws Exception {
		assertNull(IdCardReaderUtil.getCardInfo(layOutReader("samid")));
	}

	@Test(expected = RuntimeException.class)
	public void noReaderThrows() throws Exception {
		String outPath = layOutReader();
		reader.delete();
		IdCardReaderUtil.getCardInfo(outPath);
	}
}
