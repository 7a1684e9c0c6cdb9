/*
 * Stand-in for the ID card reader's driver library sdtapi. The reader is the folder that
 * SDTAPI_READER names: samid, card (the nine fields of the card on it) and photo.bmp.
 * InitComm holds the port until CloseComm.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

static char *reader_file(const char *name) {
	static char path[4096];
	snprintf(path, sizeof path, "%s/%s", getenv("SDTAPI_READER"), name);
	return path;
}

static int opened;

int InitComm(int port) {
	struct stat st;
	const char *dir = getenv("SDTAPI_READER");
	return !opened && (opened = dir && stat(dir, &st) == 0 && S_ISDIR(st.st_mode));
}

int CloseComm(int port) {
	return opened ? !(opened = 0) : 0;
}

int GetSAMIDToStr(char *sid) {
	FILE *f = fopen(reader_file("samid"), "r");
	if (!f)
		return 0;
	if (!fgets(sid, 37, f))
		sid[0] = 0;
	sid[strcspn(sid, "\r\n")] = 0;
	fclose(f);
	return 1;
}

int Authenticate(void) {
	return access(reader_file("card"), R_OK) ? 0x80 : 1;
}

int ReadBaseInfosPhoto(char *name, char *sex, char *folk, char *birth, char *code, char *add,
		char *agency, char *expireStart, char *expireEnd, const char *directory) {
	char *fields[] = {name, sex, folk, birth, code, add, agency, expireStart, expireEnd};
	const size_t sizes[] = {31, 3, 10, 9, 19, 71, 31, 9, 9};
	char line[256], out[4096];
	int i = 0, c, ok;
	FILE *f = fopen(reader_file("card"), "r"), *in, *o;
	if (!f)
		return 0;
	for (; i < 9 && fgets(line, sizeof line, f); i++) {
		size_t n = strcspn(line, "\r\n");
		memset(fields[i], ' ', sizes[i]);
		memcpy(fields[i], line, n < sizes[i] ? n : sizes[i]);
	}
	fclose(f);
	if (i < 9 || !(in = fopen(reader_file("photo.bmp"), "rb")))
		return 0;
	snprintf(out, sizeof out, "%s/photo.bmp", directory);
	if ((ok = (o = fopen(out, "wb")) != NULL)) {
		while ((c = fgetc(in)) != EOF)
			fputc(c, o);
		ok = fclose(o) == 0;
	}
	fclose(in);
	return ok;
}
