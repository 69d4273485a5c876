#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per drawable, sized for the 800x480 layout the code
scales from (drawable-hdpi) and for 1280x720 (drawable-xhdpi). Only drawables that the Java code
or a layout names are made, and only those not there yet. Needs Debian's ImageMagick (/usr/bin/convert)."""
import os, re, subprocess

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")
RES = os.path.join(ROOT, "res")
CONVERT = "/usr/bin/convert"

# name pattern -> (width, height, colour, shape, word); the first match wins. \1 in the word is the
# pattern's first group. Shapes: rect, round, oval, none (transparent).
RULES = [
    (r"space", 20, 28, "none", "none", ""),
    (r"game_bg_(\d)_(\d)", 800, 480, "bg", "rect", ""),
    (r"guide_(\d+)", 800, 480, None, "rect", r"\1"),
    (r"tutorial_end_bg", 800, 480, "bg", "rect", "GUIDE END"),
    (r"store_bg|score_bg|personal_info_bg|nickname_bg", 800, 480, "bg", "rect", ""),
    (r"stage_level_bg_(\d)", 760, 300, None, "rect", ""),
    (r"(sushi_\d|sushi_wasabi|fish_bone|roach|gold_sushi)_(\d)", 60, 30, "item", "oval", "item"),
    (r"(stay|left|right)_big_dish_(\d)|big_dish_(left|right)_(\d)", 160, 60, "#8d6e63", "round", ""),
    (r"(stay|left|right)_dish_(\d)|dish_(left|right)_(\d)", 80, 60, "#bcaaa4", "round", ""),
    (r"(stay|left|right)_(soldier|samurai|maid)_(\d)", 125, 100, None, "round", ""),
    (r"w_ninja_ani_(ready|throw)_(\d+)", 100, 140, "#37474f", "round", ""),
    (r"ninja_ani_(ready|throw)_(\d+)", 100, 140, "#212121", "round", ""),
    (r"effect_(\d|go)", 200, 200, "#ffca28", "oval", r"\1"),
    (r"life_boom_(\d)", 60, 60, "#ff7043", "oval", ""),
    (r"life_score_(\d)", 120, 40, "#ec407a", "round", "+10000"),
    (r"life_1", 30, 30, "#ffcdd2", "oval", ""),
    (r"life_2", 30, 30, "#ef9a9a", "oval", ""),
    (r"life_3", 30, 30, "#e53935", "oval", ""),
    (r"magnet_(\d)", 40, 40, "#b71c1c", "round", ""),
    (r"gold_(\d)", 80, 40, "#ffd600", "round", "+GOLD"),
    (r"skull_(\d)", 60, 60, "#9e9e9e", "oval", ""),
    (r"egg_fx_(\d)_(\d)", 60, 60, None, "oval", ""),
    (r"gauge_(\d)_(\d)", 80, 170, "#7cb342", "gauge", ""),
    (r"sushi_ef_(\d)", 130, 106, "#fff59d", "oval", ""),
    (r"mission_fx_(\d)", 60, 60, "#00e5ff", "oval", ""),
    (r"game_nm_(\d)", 20, 28, "#263238", "rect", r"\1"),
    (r"game_nm_bar", 20, 28, "#263238", "rect", "-"),
    (r"game_(level|score)", 60, 28, "#263238", "rect", r"\1"),
    (r"clear_bg", 450, 300, "#1565c0", "round", ""),
    (r"game_over", 460, 300, "#4a148c", "round", "GAME OVER"),
    (r"(left|right)_button", 60, 50, "#ffb300", "round", r"\1"),
    (r"no_(\d+)", 40, 30, "#1a237e", "round", r"\1"),
    (r"stage_lock|bt_lock", 80, 80, "#616161", "round", "LOCK"),
    (r"stage_(\d)", 200, 50, None, "round", r"STAGE \1"),
    (r"side_img_(\d)", 120, 300, None, "rect", ""),
    (r"clear_lv_(\d)", 150, 50, "#fdd835", "round", r"\1 STAR"),
    (r"star", 24, 24, "#ffeb3b", "oval", ""),
    (r"crt_score_(\d)", 120, 120, None, "round", "score"),
    (r"crt_(dish|soldier|samurai|maid)", 200, 200, None, "round", r"\1"),
    (r"(chr|cash)_(magnet|bigsize|shoes|sushi)(_p)?", 70, 70, None, "round", "item"),
    (r"main_sushi_(\d)", 60, 40, None, "oval", ""),
    (r"ic_launcher", 72, 72, "#e53935", "round", "FS"),
    (r"bt_sound_(on|off)", 60, 60, None, "round", r"\1"),
    (r"bt_crt_sound_(\d)", 60, 60, None, "round", "SOUND"),
    (r"bt_option_(up|down)", 60, 40, None, "round", r"\1"),
    (r"bt_crt_option_(\d)_p", 100, 40, None, "round", ""),
    (r"bt_crt_option_(\d)", 100, 40, "#43a047", "round", ""),
    (r"bt_crt_(buy|free)", 120, 50, None, "round", r"\1"),
    (r"bt_crt_left|bt_stage_left", 60, 90, "#1e88e5", "round", "<"),
    (r"bt_crt_right|bt_stage_right", 60, 90, "#1e88e5", "round", ">"),
    (r"bt_crt_play", 120, 50, "#43a047", "round", "PLAY"),
    (r"bt_crt_(upgrade)", 120, 50, None, "round", r"\1"),
    (r"bt_pause_1", 60, 15, "#757575", "round", ""),
    (r"bt_pause_close", 120, 50, None, "round", "CLOSE"),
    (r"bt_(?:guide|tutorial)_(\w+)", 120, 50, None, "round", r"\1"),
    (r"bt_score_play", 120, 50, None, "round", "START"),
    (r"bt_name_cancel", 120, 50, None, "round", "CANCEL"),
    (r"bt_main_(\w+)", 120, 50, None, "round", r"\1"),
    (r"bt_(\w+)", 120, 50, None, "round", r"\1"),
]

PALETTE = ["#e53935", "#fb8c00", "#fdd835", "#43a047", "#1e88e5", "#8e24aa", "#00897b", "#6d4c41",
           "#c0ca33", "#3949ab", "#d81b60", "#00acc1"]
WORDS = {"crt_option_1": "TILT", "crt_option_2": "TOUCH"}
# falling items: one colour and letter per kind, the same in every frame
ITEMS = {"sushi_1": ("#e53935", "1"), "sushi_2": ("#fb8c00", "2"), "sushi_3": ("#00acc1", "3"),
         "sushi_4": ("#1e88e5", "4"), "sushi_5": ("#8e24aa", "5"), "sushi_6": ("#ff80ab", "6"),
         "sushi_wasabi": ("#7cb342", "W"), "fish_bone": ("#eceff1", "F"), "roach": ("#a1887f", "R"),
         "gold_sushi": ("#ffd600", "G")}
ITEM_WORDS = {"magnet": "MAG", "bigsize": "BIG", "shoes": "SHOE", "sushi": "WASABI"}
SCORE_WORDS = {"1": "DISH", "2": "SOLDIER", "3": "SAMURAI", "4": "MAID"}
# dark, muted backgrounds, apart from the colours of the things drawn on them
BACKGROUNDS = ["#263238", "#1a2a3a", "#2e3b2e", "#3b2e2e", "#2e2e3b", "#33302a", "#243b3b", "#3a2a3a"]
# names whose number tells different things apart; in any other name it is an animation frame
NUMBERED = r"(guide|no|game_nm|stage|clear_lv|crt_score|side_img|stage_level_bg|game_bg|effect|bt_crt_sound|bt_crt_option)_"

def used_names():
    names = set()
    for dirpath, _, files in os.walk(ROOT):
        for f in files:
            text = open(os.path.join(dirpath, f), encoding="utf-8", errors="ignore").read() if f.endswith((".java", ".xml")) and f != "R.java" else ""
            names.update(re.findall(r"R\.drawable\.(\w+)", text))
            names.update(re.findall(r"@drawable/(\w+)", text))
    # names the code builds for getIdentifier
    names.update("no_%d" % i for i in range(1, 31))
    names.update("stage_level_bg_%d" % i for i in range(1, 5))
    names.update(["life_1", "life_2", "clear_lv_1", "clear_lv_2", "clear_lv_3"])
    return names

def colour(name):
    name = re.sub(r"_p$", "", name)
    if not re.match(NUMBERED, name):
        name = re.sub(r"_\d+$", "", name)
    h = sum(ord(c) * (i + 1) for i, c in enumerate(name))
    return PALETTE[h % len(PALETTE)]

def make(name, rule, m, scale, folder):
    pattern, w, h, fill, shape, word = rule
    base = re.sub(r"_\d+$", "", name)
    if fill == "item":
        fill, word = ITEMS[base]
    elif fill == "bg":
        fill = BACKGROUNDS[sum(map(ord, name)) % len(BACKGROUNDS)]
    elif fill is None:
        fill = colour(name)
    if word == "item":
        word = ITEM_WORDS[m.group(2)]
    elif word == "score":
        word = SCORE_WORDS[m.group(1)]
    if name.endswith("_p") or re.match(r"bt_crt_option_\d_p|bt_sound_off|bt_crt_sound_2|bt_option_down", name):
        fill = "#424242"  # pressed or off: dark grey, so the two states differ
    word = m.expand(word) if word else ""
    word = WORDS.get(re.sub(r"^bt_|_p$", "", name), word).upper().replace("_", " ")
    W, H = int(w * scale[0]), int(h * scale[1])
    cmd = [CONVERT, "-size", "%dx%d" % (W, H), "xc:none", "-fill", fill]
    if shape == "rect":
        cmd += ["-draw", "rectangle 0,0 %d,%d" % (W - 1, H - 1)]
    elif shape == "round":
        cmd += ["-draw", "roundrectangle 0,0 %d,%d %d,%d" % (W - 1, H - 1, min(W, H) // 5, min(W, H) // 5)]
    elif shape == "gauge":
        # CAT_EFFECT_BMP[row]: gauge_1_1, gauge_1_4, gauge_2_4 .. gauge_6_4 fill one seventh more each
        level = 1 if name == "gauge_1_1" else int(m.group(1)) + 1
        cmd += ["-draw", "rectangle 0,%d %d,%d" % (H - H * level // 7, W - 1, H - 1)]
    elif shape == "oval":
        cmd += ["-draw", "ellipse %d,%d %d,%d 0,360" % (W // 2, H // 2, W // 2 - 1, H // 2 - 1)]
    if word:
        size = max(8, min(H * 0.5, W * 1.1 / max(len(word), 1)))
        cmd += ["-font", "DejaVu-Sans-Bold", "-pointsize", "%d" % size, "-fill", "white", "-stroke", "black",
                "-strokewidth", "1", "-gravity", "center", "-annotate", "+0+0", word]
    cmd += ["PNG32:" + os.path.join(folder, name + ".png")]
    subprocess.run(cmd, check=True)

def main():
    folders = {"drawable-hdpi": (1.0, 1.0), "drawable-xhdpi": (1.6, 1.5)}
    for f in folders:
        os.makedirs(os.path.join(RES, f), exist_ok=True)
    for name in sorted(used_names()):
        for rule in RULES:
            m = re.fullmatch(rule[0], name)
            if m:
                for f, scale in folders.items():
                    if not os.path.exists(os.path.join(RES, f, name + ".png")):
                        make(name, rule, m, scale, os.path.join(RES, f))
                break
        else:
            raise SystemExit("no rule for drawable " + name)

main()
