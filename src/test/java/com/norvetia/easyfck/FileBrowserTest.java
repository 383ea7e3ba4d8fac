/*
 * Sends FCKeditor file browser commands to the example application over HTTP, then checks both the
 * XML or script answer and the files on disk. Each test uses a nanoTime name, so folders that
 * earlier runs left in target/userfiles do not collide.
 */
package com.norvetia.easyfck;

import static com.norvetia.easyfck.ExampleServer.get;
import static com.norvetia.easyfck.ExampleServer.post;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The file browser and upload, in the example application, whose files are in target/userfiles.
 */
public class FileBrowserTest {

	private static final String BROWSER = "/assets/easyfck/fckeditor/editor/filemanager/browser/default/fckeditor";

	/**
	 * This is where Type=File requests land: the path service's target/userfiles, with a file
	 * folder below it.
	 */
	private static final File FILES = new File("target/userfiles/file");

	@Test
	public void getFoldersAndFilesListsWhatTheFolderHolds() throws Exception {
		String name = "listed" + System.nanoTime();
		// mkdirs makes the named folder and its child at once; false would mean they already
		// existed.
		assertTrue(new File(FILES, name + "/folder").mkdirs());
		Files.write(new File(FILES, name + "/file.txt").toPath(), "text".getBytes("UTF-8"));

		String answer = get(BROWSER + "?Command=GetFoldersAndFiles&Type=File&CurrentFolder=/" + name + "/");

		// The url is the client start /userfiles, then the type folder, then the current folder.
		assertThat(answer, containsString("<CurrentFolder path=\"/" + name + "/\" url=\"/userfiles/file/" + name + "/\"/>"));
		assertThat(answer, containsString("<Folders><Folder name=\"folder\"/></Folders>"));
		// The four bytes of text are expected to be listed as size 1.
		assertThat(answer, containsString("<Files><File name=\"file.txt\" size=\"1\"/></Files>"));
	}

	@Test
	public void createFolderCreatesTheFolderOnce() throws Exception {
		String name = "created" + System.nanoTime();
		String createFolder = BROWSER + "?Command=CreateFolder&Type=File&CurrentFolder=/&NewFolderName=" + name;

		assertThat(get(createFolder), containsString("<Error number=\"0\"/>"));
		assertTrue(new File(FILES, name).isDirectory());
		// The same request sent again is refused with error 101 instead of 0.
		assertThat(get(createFolder), containsString("<Error number=\"101\" text=\"The specified folder already exists\"/>"));
	}

	@Test
	public void fileUploadStoresTheFileAndAnswersItsUrl() throws Exception {
		String name = "uploaded" + System.nanoTime() + ".txt";
		// The file part must be named NewFile, and the boundary "part" matches the content type
		// given below.
		String body = "--part\r\nContent-Disposition: form-data; name=\"NewFile\"; filename=\"" + name + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nuploaded text\r\n--part--\r\n";

		String answer = post(BROWSER + "?Command=FileUpload&Type=File&CurrentFolder=/", "multipart/form-data; boundary=part", body.getBytes("UTF-8"));

		assertThat(answer, containsString("window.parent.OnUploadCompleted(0,'/userfiles/file/" + name + "');"));
		assertEquals("uploaded text", new String(Files.readAllBytes(new File(FILES, name).toPath()), "UTF-8"));
	}
}
