#!/usr/bin/env python3
"""Writes the content database that LannoVikDBHelper opens (deru_20200129.db, version 52).

The plain content below becomes build/content-db.sql, whose item texts are stored the way
lib.lannovik.util.ValueDecoder reads them (items.key, items.display and items.content_data are
Base64 of the UTF-8 text); that SQL makes src/main/assets/databases/deru_20200129.db. The
images the picture words name are solid placeholder PNGs in src/main/assets/images.
Run from the repository root: python3 build/content-db.py
"""
import base64
import json
import os
import sqlite3
import struct
import zlib

DB_NAME = "deru_20200129.db"
DB_VERSION = 52
SQL_PATH = "build/content-db.sql"
DB_PATH = "src/main/assets/databases/" + DB_NAME
IMAGE_DIR = "src/main/assets/images"
IMAGE_URL = "file:///android_asset/images/"

WORD, IMAGE_WORD, TALK, PATTERN = 1, 2, 4, 8

# id, title, item_type (the item types it holds); 50, 100 and 2000 head the config's groups.
CATEGORIES = [(50, "Слова с изображениями для начинающих", IMAGE_WORD)]
CATEGORIES += [(100 + n - 1, "Уровень %d" % n, WORD) for n in range(1, 36)]
CATEGORIES += [(2000, "Фразы на каждый день", TALK | PATTERN)]
# The lists' own items: the config's primaryId and secondaryId are the item ids of the favourites'
# and the wrong answers' seed rows in user.db (EditedItems.initFavoriteInfo / initWrongInfo), so
# each sits in a category named as its list (CategoryAdapter gives those names their icons).
CATEGORIES += [(5, "Избранное", WORD), (6, "Ошибки", WORD)]
SEED_ITEM_IDS = {5: 11391, 6: 11392}


def ex(example, mean, cover):
    return {"example": example, "mean": mean, "cover": cover}


# category id -> items: (item_type, key, display, content, image colour or None)
ITEMS = {
    50: [
        (IMAGE_WORD, "Hund", "der Hund", {
            "content_tags": "der Hund", "mean": "собака", "grammar": "сущ., м. р.",
            "phonetic": "[hʊnt]", "tts_text": "der Hund", "plural": "die Hunde",
            "examples": [ex("Der Hund spielt im Garten.", "Собака играет в саду.", "Der ___ spielt im Garten.")]},
         (176, 120, 64)),
        (IMAGE_WORD, "Katze", "die Katze", {
            "content_tags": "die Katze", "mean": "кошка", "grammar": "сущ., ж. р.",
            "phonetic": "[ˈkat͡sə]", "tts_text": "die Katze", "plural": "die Katzen"},
         (96, 96, 96)),
        (IMAGE_WORD, "Apfel", "der Apfel", {
            "content_tags": "der Apfel", "mean": "яблоко", "grammar": "сущ., м. р.",
            "phonetic": "[ˈapfl̩]", "tts_text": "der Apfel", "plural": "die Äpfel",
            "plural_irregular": "die Äpfel"},
         (200, 40, 40)),
        (IMAGE_WORD, "Haus", "das Haus", {
            "content_tags": "das Haus", "mean": "дом", "grammar": "сущ., ср. р.",
            "phonetic": "[haʊ̯s]", "tts_text": "das Haus", "plural": "die Häuser"},
         (60, 110, 170)),
    ],
    100: [
        (WORD, "gehen", "gehen", {
            "content_tags": "gehen", "mean": "идти, ходить", "grammar": "глагол",
            "phonetic": "[ˈɡeːən]", "tts_text": "gehen",
            "conju_irregular": "ich gehe\ndu gehst\ner/sie/es geht\nwir gehen\nihr geht\nsie/Sie gehen",
            "verb_irregular": "ging, gegangen",
            "examples": [ex("Wir gehen nach Hause.", "Мы идём домой.", "Wir ___ nach Hause.")]}, None),
        (WORD, "Buch", "das Buch", {
            "content_tags": "das Buch", "mean": "книга", "grammar": "сущ., ср. р.",
            "phonetic": "[buːx]", "tts_text": "das Buch", "plural": "die Bücher",
            "examples": [ex("Das Buch ist interessant.", "Книга интересная.", "Das ___ ist interessant.")]}, None),
        (WORD, "groß", "groß", {
            "content_tags": "groß", "mean": "большой", "grammar": "прил.",
            "phonetic": "[ɡroːs]", "tts_text": "groß", "comparative": "größer, am größten",
            "antonyms": "klein: маленький"}, None),
        (WORD, "Wasser", "das Wasser", {
            "content_tags": "das Wasser", "mean": "вода", "grammar": "сущ., ср. р.",
            "phonetic": "[ˈvasɐ]", "tts_text": "das Wasser"}, None),
    ],
    101: [
        (WORD, "sprechen", "sprechen", {
            "content_tags": "sprechen", "mean": "говорить", "grammar": "глагол",
            "phonetic": "[ˈʃpʁɛçn̩]", "tts_text": "sprechen",
            "conju_irregular": "ich spreche\ndu sprichst\ner/sie/es spricht\nwir sprechen\nihr sprecht\nsie/Sie sprechen",
            "verb_irregular": "sprach, gesprochen",
            "examples": [ex("Sprichst du Deutsch?", "Ты говоришь по-немецки?", "___ du Deutsch?")]}, None),
        (WORD, "Freund", "der Freund", {
            "content_tags": "der Freund", "mean": "друг", "grammar": "сущ., м. р.",
            "phonetic": "[fʁɔɪ̯nt]", "tts_text": "der Freund", "plural": "die Freunde",
            "feminine": "die Freundin", "plural_feminine": "die Freundinnen"}, None),
        (WORD, "schön", "schön", {
            "content_tags": "schön", "mean": "красивый", "grammar": "прил.",
            "phonetic": "[ʃøːn]", "tts_text": "schön", "comparative": "schöner, am schönsten"}, None),
        (WORD, "Zeit", "die Zeit", {
            "content_tags": "die Zeit", "mean": "время", "grammar": "сущ., ж. р.",
            "phonetic": "[t͡saɪ̯t]", "tts_text": "die Zeit", "plural": "die Zeiten",
            "examples": [ex("Ich habe keine Zeit.", "У меня нет времени.", "Ich habe keine ___.")]}, None),
    ],
    2000: [
        (TALK, "Guten Morgen!", "Guten Morgen!", {
            "src": "Guten Morgen!", "mean": "Доброе утро!", "tts_text": "Guten Morgen!",
            "information": "Приветствие до полудня.",
            "description": "Вечером говорят: Guten Abend!"}, None),
        (TALK, "Wie geht es dir?", "Wie geht es dir?", {
            "src": "Wie geht es dir?", "mean": "Как у тебя дела?", "tts_text": "Wie geht es dir?",
            "information": "На «вы»: Wie geht es Ihnen?"}, None),
        (TALK, "Danke schön!", "Danke schön!", {
            "src": "Danke schön!", "mean": "Большое спасибо!", "tts_text": "Danke schön!",
            "information": "Ответ: Bitte schön!"}, None),
        (TALK, "Entschuldigung!", "Entschuldigung!", {
            "src": "Entschuldigung!", "mean": "Извините!", "tts_text": "Entschuldigung!"}, None),
        (PATTERN, "Ich möchte einen Kaffee.", "Ich möchte einen Kaffee.", {
            "src": "Ich möchte einen Kaffee.", "mean": "Я хотел бы кофе.",
            "tts_text": "Ich möchte einen Kaffee.", "learn_type": "pattern",
            "explanation": "Ich möchte + существительное в винительном падеже: вежливая просьба.",
            "short_form": "Ich möchte + Akk.\nIch hätte gern + Akk.",
            "similar": "Ich hätte gern einen Kaffee.",
            "vocabulary": "der Kaffee\nкофе\nmöchten\nхотеть бы",
            "reminder_title": "Не путайте möchte и mag",
            "reminder_detail": "Ich mag Kaffee. — Я люблю кофе.",
            "reminder_explanation": "möchte — желание сейчас, mag — вкус вообще."}, None),
        (PATTERN, "Kannst du mir helfen?", "Kannst du mir helfen?", {
            "src": "Kannst du mir helfen?", "mean": "Ты можешь мне помочь?",
            "tts_text": "Kannst du mir helfen?", "learn_type": "pattern",
            "explanation": "Können + инфинитив в конце предложения.",
            "vocabulary": "helfen\nпомогать"}, None),
        (PATTERN, "Wo ist der Bahnhof?", "Wo ist der Bahnhof?", {
            "src": "Wo ist der Bahnhof?", "mean": "Где вокзал?",
            "tts_text": "Wo ist der Bahnhof?", "learn_type": "pattern",
            "explanation": "Wo ist + существительное: вопрос о месте.",
            "reminder_explanation": "Куда? — Wohin?"}, None),
        (PATTERN, "Ich komme aus Russland.", "Ich komme aus Russland.", {
            "src": "Ich komme aus Russland.", "mean": "Я из России.",
            "tts_text": "Ich komme aus Russland.", "learn_type": "sentence",
            "explanation": "kommen aus + страна: откуда человек."}, None),
    ],
    5: [
        (WORD, "Favoriten", "die Favoriten", {
            "content_tags": "die Favoriten", "mean": "избранное", "grammar": "сущ., мн. ч.",
            "tts_text": "die Favoriten"}, None),
    ],
    6: [
        (WORD, "Fehler", "der Fehler", {
            "content_tags": "der Fehler", "mean": "ошибка", "grammar": "сущ., м. р.",
            "tts_text": "der Fehler"}, None),
    ],
}


REGULAR, IRREGULAR = 0, 1


def tense(*forms):
    return list(forms)


# (verb, ConjugationLookup type) -> the conjugation popup's tenses, six forms each (ich, du,
# er/sie/es, wir, ihr, sie/Sie), in the order of the popup's German titles: Indikativ Präsens,
# Präteritum, Perfekt, Plusquamperfekt, Futur I, Futur II; Konjunktiv I Präsens, Perfekt;
# Konjunktiv II Präteritum, Plusquamperfekt, Futur I; Imperativ ("-" where there is no form).
CONJUGATIONS = {
    ("gehen", IRREGULAR): [
        tense("gehe", "gehst", "geht", "gehen", "geht", "gehen"),
        tense("ging", "gingst", "ging", "gingen", "gingt", "gingen"),
        tense("bin gegangen", "bist gegangen", "ist gegangen", "sind gegangen", "seid gegangen", "sind gegangen"),
        tense("war gegangen", "warst gegangen", "war gegangen", "waren gegangen", "wart gegangen", "waren gegangen"),
        tense("werde gehen", "wirst gehen", "wird gehen", "werden gehen", "werdet gehen", "werden gehen"),
        tense("werde gegangen sein", "wirst gegangen sein", "wird gegangen sein", "werden gegangen sein",
              "werdet gegangen sein", "werden gegangen sein"),
        tense("gehe", "gehest", "gehe", "gehen", "gehet", "gehen"),
        tense("sei gegangen", "seiest gegangen", "sei gegangen", "seien gegangen", "seiet gegangen", "seien gegangen"),
        tense("ginge", "gingest", "ginge", "gingen", "ginget", "gingen"),
        tense("wäre gegangen", "wärest gegangen", "wäre gegangen", "wären gegangen", "wäret gegangen", "wären gegangen"),
        tense("würde gehen", "würdest gehen", "würde gehen", "würden gehen", "würdet gehen", "würden gehen"),
        tense("-", "geh(e)", "-", "gehen", "geht", "gehen"),
    ],
    ("sprechen", IRREGULAR): [
        tense("spreche", "sprichst", "spricht", "sprechen", "sprecht", "sprechen"),
        tense("sprach", "sprachst", "sprach", "sprachen", "spracht", "sprachen"),
        tense("habe gesprochen", "hast gesprochen", "hat gesprochen", "haben gesprochen", "habt gesprochen",
              "haben gesprochen"),
        tense("hatte gesprochen", "hattest gesprochen", "hatte gesprochen", "hatten gesprochen", "hattet gesprochen",
              "hatten gesprochen"),
        tense("werde sprechen", "wirst sprechen", "wird sprechen", "werden sprechen", "werdet sprechen",
              "werden sprechen"),
        tense("werde gesprochen haben", "wirst gesprochen haben", "wird gesprochen haben", "werden gesprochen haben",
              "werdet gesprochen haben", "werden gesprochen haben"),
        tense("spreche", "sprechest", "spreche", "sprechen", "sprechet", "sprechen"),
        tense("habe gesprochen", "habest gesprochen", "habe gesprochen", "haben gesprochen", "habet gesprochen",
              "haben gesprochen"),
        tense("spräche", "sprächest", "spräche", "sprächen", "sprächet", "sprächen"),
        tense("hätte gesprochen", "hättest gesprochen", "hätte gesprochen", "hätten gesprochen", "hättet gesprochen",
              "hätten gesprochen"),
        tense("würde sprechen", "würdest sprechen", "würde sprechen", "würden sprechen", "würdet sprechen",
              "würden sprechen"),
        tense("-", "sprich", "-", "sprechen", "sprecht", "sprechen"),
    ],
}

def enc(text):
    return base64.b64encode(text.encode("utf-8")).decode("ascii")


def q(value):
    if value is None:
        return "NULL"
    if isinstance(value, int):
        return str(value)
    return "'" + value.replace("'", "''") + "'"


def png(path, rgb, size=64):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def main():
    lines = [
        "-- The content database deru_20200129.db (made by build/content-db.py; do not edit by hand).",
        "-- items.key, items.display and items.content_data are Base64 of UTF-8 text (ValueDecoder).",
        "PRAGMA user_version = %d;" % DB_VERSION,
        "CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');",
        "INSERT INTO android_metadata VALUES ('ru_RU');",
        "CREATE TABLE categories (id INTEGER PRIMARY KEY, mask INTEGER, title TEXT, position INTEGER, item_count INTEGER, item_type INTEGER);",
        "CREATE TABLE items (id INTEGER PRIMARY KEY, item_type INTEGER, key TEXT, display TEXT, content_data TEXT, frequency INTEGER, main_image TEXT, delete_flag INTEGER DEFAULT 1);",
        "CREATE TABLE categories_items (id INTEGER PRIMARY KEY, category_mask INTEGER, category_id INTEGER, item_id INTEGER, position INTEGER, position_in_category INTEGER, position_abc INTEGER, position_abc_in_category INTEGER);",
        "CREATE INDEX categories_items_category_id ON categories_items (category_id);",
        "CREATE INDEX categories_items_item_id ON categories_items (item_id);",
        "CREATE INDEX items_key ON items (key);",
        "-- conjugations.key is encoded as items.key; body (one form a line) as items.content_data.",
        "CREATE TABLE conjugations (id INTEGER PRIMARY KEY, key TEXT, type INTEGER, body TEXT);",
    ]
    os.makedirs(IMAGE_DIR, exist_ok=True)
    masks = {}
    for position, (cid, title, item_type) in enumerate(CATEGORIES, start=1):
        masks[cid] = 1 << (position - 1)
        lines.append("INSERT INTO categories VALUES (%d, %d, %s, %d, %d, %d);"
                     % (cid, masks[cid], q(title), position, len(ITEMS.get(cid, [])), item_type))
    rows = []
    item_id = 0
    for cid, _, _ in CATEGORIES:
        for in_category, (item_type, key, display, content, colour) in enumerate(ITEMS.get(cid, []), start=1):
            item_id = SEED_ITEM_IDS.get(cid, item_id + 1)
            image = ""
            if colour:
                name = key.lower() + ".png"
                png(os.path.join(IMAGE_DIR, name), colour)
                image = IMAGE_URL + name
            lines.append("INSERT INTO items VALUES (%d, %d, %s, %s, %s, %d, %s, 1);"
                         % (item_id, item_type, q(enc(key)), q(enc(display)),
                            q(enc(json.dumps(content, ensure_ascii=False))), 100 - item_id, q(image)))
            rows.append([cid, item_id, key, in_category])
    abc = sorted(rows, key=lambda r: (r[2].lower(), r[1]))
    for rank, row in enumerate(abc, start=1):
        row.append(rank)
    for cid in ITEMS:
        in_cat = sorted((r for r in rows if r[0] == cid), key=lambda r: (r[2].lower(), r[1]))
        for rank, row in enumerate(in_cat, start=1):
            row.append(rank)
    for position, (cid, iid, _, in_category, abc_rank, abc_in_category) in enumerate(rows, start=1):
        lines.append("INSERT INTO categories_items VALUES (%d, %d, %d, %d, %d, %d, %d, %d);"
                     % (position, masks[cid], cid, iid, position, in_category, abc_rank, abc_in_category))
    for conjugation_id, ((verb, kind), tenses) in enumerate(CONJUGATIONS.items(), start=1):
        body = "\n".join(form for forms in tenses for form in forms)
        lines.append("INSERT INTO conjugations VALUES (%d, %s, %d, %s);"
                     % (conjugation_id, q(enc(verb)), kind, q(enc(body))))
    sql = "\n".join(lines) + "\n"
    with open(SQL_PATH, "w", encoding="utf-8") as f:
        f.write(sql)
    if os.path.exists(DB_PATH):
        os.remove(DB_PATH)
    db = sqlite3.connect(DB_PATH)
    db.executescript(sql)
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
